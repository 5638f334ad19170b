package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import java.util.UUID

// Missing from the first commit: the finalized-package store BulkDataPackager and its extensions use, with the
// members they call. Packages of a route are kept in the order they were saved.
interface BulkDataRepository {
    fun save(repoPackage: RepoPackage, route: BulkDataRoute)

    fun fetch(uuid: UUID?): RepoPackage?

    /** The oldest package of [route]. */
    fun fetchFirst(route: BulkDataRoute): RepoPackage?

    /** The newest package of [route]. */
    fun fetchLast(route: BulkDataRoute): RepoPackage?

    /** The post to upload next on [route]: its oldest package. */
    fun fetchNext(route: BulkDataRoute): BulkDataPost?

    /** Deletes the package [uuid]; false when that fails. */
    fun delete(uuid: UUID?): Boolean

    /** Deletes the oldest package of all routes. */
    fun purgeOldest()
}
