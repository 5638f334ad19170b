/*
 * Declares the callbacks a bulk data uploader works through: the account id, a suspending hook
 * before upload, a suspending source of the next post (nullable), and success and failure reports
 * for each post.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.BulkDataPost
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

interface IBulkDataPostDelegate {
    val accountId: String
    suspend fun willUploadBulkData()
    suspend fun getNextPostForUpload(): BulkDataPost?
    fun postWasUploaded(bulkDataPost: BulkDataPost)
    fun postFailedToUpload(bulkDataPost: BulkDataPost, withError: SecureNetworkingResult.Error)
}
