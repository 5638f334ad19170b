package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudAlertState
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudFixedAlert
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudGlucoseAlert
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudPushNotificationAlert
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID

/**
 * Bulk data alert event record to post to the cloud.
 * @param alertId unique alert event alert identifier
 * @param alertName alert name associated to specific alert event
 * @param alertState alert state when alert event occurs
 */
data class BulkDataAlertEvent(
        @SerializedName("RecordedTime") var recordedTime: String,
        @SerializedName("AlertId") val alertId: UUID,
        @SerializedName("AlertName") val alertName: String,
        @SerializedName("AlertState") val alertState: CloudAlertState,
        @SerializedName("RecordVersion") val recordVersion: String = ""
) : IBulkDataRecord {
    companion object {
        /**
         * [DataPostRecordType] for this class.
         */
        val bulkDataType: DataPostRecordType = DataPostRecordType.AlertEventRecord

        /**
         * Generates a [DataManifest] request object from a list of [BulkDataAlertEvent]
         */
        internal fun generateDataManifest(records: Iterable<BulkDataAlertEvent>): DataManifest {
            return DataManifest(records.toList(), bulkDataType)
        }

        /**
         * Generates a [DataContent] request object from a list of [BulkDataAlertEvent]
         */
        internal fun generateDataContent(records: Iterable<BulkDataAlertEvent>): DataContent {
            return DataContent(records.toList(), bulkDataType)
        }
    }

    constructor(
            alertId: UUID,
            timestamp: Date,
            alertName: CloudFixedAlert,
            alertState: CloudAlertState
    ) : this(
            alertId,
            timestamp,
            alertName.rawValue,
            alertState
    )

    constructor(
            alertId: UUID,
            timestamp: Date,
            alertName: CloudGlucoseAlert,
            alertState: CloudAlertState
    ) : this(
            alertId,
            timestamp,
            alertName.rawValue,
            alertState
    )

    constructor(
            alertId: UUID,
            timestamp: Date,
            alertName: CloudPushNotificationAlert,
            alertState: CloudAlertState
    ) : this(
            alertId,
            timestamp,
            alertName.rawValue,
            alertState
    )

    constructor(
            alertId: UUID,
            timestamp: Date,
            alertName: String,
            alertState: CloudAlertState
    ) : this(
            recordedTime = timestamp.formatDisplayTime(),
            alertId = alertId,
            alertName = alertName,
            alertState = alertState
    )

    /**
     * [DataPostRecordType] of this record object.
     */
    override val recordType get() = bulkDataType

    /**
     * Instance in time of when a record occurred.
     */
    override val timestamp get() = recordedTime.dateFromDisplayTime()

    /**
     * Serializes this record with the given converter.
     */
    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)
}
