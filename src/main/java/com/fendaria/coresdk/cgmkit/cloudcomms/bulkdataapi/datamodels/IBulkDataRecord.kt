package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import java.util.Date

/**
 * Interface for Data Records
 */
interface IBulkDataRecord {

    /**
     * Type of record
     */
    val recordType: DataPostRecordType

    /**
     * Timestamp of the data
     */
    val timestamp: Date

    /**
     * Gets the route for this type of data.  Defaults to NORMAL.
     *
     * @return The route to attempt to upload this data over.
     */
    val route: BulkDataRoute
        get() = BulkDataRoute.NORMAL

    /**
     * Get the DTO that represents this record
     */
    fun toJson(jsonConverter: (Any) -> String): String
}
