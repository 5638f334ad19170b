package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

interface IBulkDataPersistenceMonitor {
    /** Collects the latest bulk data records. */
    suspend fun harvestNewBulkDataRecords()
}
