/*
 * Declares suspend operations for querying, saving and deleting ShareAlertEventRecord entries by
 * timestamp, all at once or as a given list; only saving declares a thrown DBError.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models

import com.fendaria.cgmfoundation.systemstate.DBError

internal interface IShareAlertEventRepository {
    suspend fun getShareAlertRecords(timeStamp: Long): List<ShareAlertEventRecord>?
    @Throws(DBError::class)
    suspend fun saveShareAlertRecord(shareAlertEventRecord: ShareAlertEventRecord)
    /**
     * The deletion results are nullable Booleans, so callers must handle null as well as true and
     * false.
     */
    suspend fun deleteByDate(timeStamp: Long): Boolean?
    suspend fun deleteAllAlertRecords(): Boolean?
    suspend fun deleteAlertList(alertRecords: List<ShareAlertEventRecord>): Boolean?
}
