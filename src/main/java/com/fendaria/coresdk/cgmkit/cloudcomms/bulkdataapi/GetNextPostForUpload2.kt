/*
 * Turns the first stored bulk-data package for the packager's route into a finalized post for
 * upload. It returns null when nothing is stored or the package can't be rebuilt.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPostBuilder

class GetNextPostForUpload2(private val packager: BulkDataPackager) {
    suspend operator fun invoke(): BulkDataPost? {
        val rp = packager.bulkDataRepository.fetchFirst(packager.bulkDataRoute) ?: return null

        val postBuilder = try {
            BulkDataPostBuilder.fromRepoPackage(rp)
        } catch (e: Exception) {
            e.stackTraceToString()
            null
        } ?: return null

        postBuilder.setFinalized(true)

        val post = postBuilder.build()
        // Links the post's sequence ID to the stored package it came from.
        packager.postToPackageMap[post.sequenceID] = rp.uuid

        return post
    }
}
