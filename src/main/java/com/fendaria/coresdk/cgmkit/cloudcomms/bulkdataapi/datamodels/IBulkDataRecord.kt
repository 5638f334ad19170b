package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import java.util.Date

/**
 * Interface for Data Records
 */
internal interface IBulkDataRecord {

    /**
     * Type of record
     */
    fun getRecordType(): DataPostRecordType

    /**
     * Timestamp of the data
     */
    fun getTimestamp(): Date

    /**
     * Gets the route for this type of data.  Defaults to NORMAL.
     *
     * @return The route to attempt to upload this data over.
     */
    fun getRoute(): BulkDataRoute {
        return BulkDataRoute.NORMAL
    }

    /**
     * Get the DTO that represents this record
     */
    fun toJson(jsonConverter: (data: Any) -> String?): String
}
