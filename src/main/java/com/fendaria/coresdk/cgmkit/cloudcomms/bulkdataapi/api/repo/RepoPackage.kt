package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.repo

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.util.UUID

// Missing from the first commit: a bulk-data package as the repository keeps it, the post builder as JSON
// (BulkDataPostBuilder.fromRepoPackage reads it back from [pkg]) under the builder's persistence id.
class RepoPackage(val uuid: UUID, val pkg: String) {
    constructor(builder: BulkDataPostBuilder) : this(
        builder.getPersistenceId() ?: UUID.randomUUID(),
        JsonHelper.commonGson.toJson(builder)
    )

    /** The post this package uploads. */
    val packagedData: BulkDataPost?
        get() = BulkDataPostBuilder.fromRepoPackage(this).build()
}
