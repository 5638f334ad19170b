package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord

/**
 *
 * Allows BulkData adaptor to collect data from a diverse set of clients and keep track of it.
 * */
interface IBulkDataCollector {
    /**
     * This function will either schedule an upload or do it immediately depending.
     * It's a one-stop scheduler to save and send data at once.
     * @param shouldCommit Allows us to force an immediate upload of the data.
     * */
    suspend fun addBulkDataRecords(
        bulkDataRecords: List<IBulkDataRecord>,
        shouldCommit: Boolean = false,
    ): Boolean

    /**
     * This function will either schedule an upload or do it immediately depending.
     * It's a one-stop scheduler to save and send data at once.
     * @param requestUpload Allows us to force an immediate upload of the data.
     * */
    suspend fun addBulkData(
        bulkDataItem: IBulkDataRecord,
        requestUpload: Boolean = false,
    ): Boolean

    /**
     * This function will do an upload if needed and will clear any stored data.
     * */
    suspend fun commitBulkData()
}
