/*
 * Holds one alert event as a Gson-serializable record, with each property mapped to a PascalCase
 * JSON key through SerializedName, and exposes it as an IRealtimeRecord. Three secondary
 * constructors accept typed alert names and a SourceStream, then store their rawValue strings
 * through the primary constructor. Records built that way start with an empty timeStamp and the
 * default recordVersion. Only alertId, txSw and timeStamp can be reassigned after construction.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudAlertState
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudFixedAlert
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudGlucoseAlert
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.CloudPushNotificationAlert
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.google.gson.annotations.SerializedName
import app.loader._u1ad5_
import app.loader._u1adcu1aca

/**
 * Because this is a data class, equals, hashCode and copy cover all eight properties, including
 * the mutable ones.
 */
data class ShareAlertEventRecord(
    @SerializedName("AlertId")
    var alertId: String,

    @SerializedName("RecordedTime")
    val recordedTime: String,

    @SerializedName("AlertName")
    val alertName: String,

    @SerializedName("AlertState")
    val alertState: CloudAlertState,

    @SerializedName("SourceStream")
    val sourceStream: String,

    @SerializedName("TxSW")
    var txSw: String?,

    @SerializedName("Timestamp")
    var timeStamp: String = "",

    // Default is an encoded string resolved at runtime
    @SerializedName("RecordVersion")
    val recordVersion: String = _u1ad5_.`ࡱ`("", (_u1adcu1aca.`_᫄`() xor 0x148).toShort()),
) : IRealtimeRecord {
    /**
     * Keeps a fixed-alert name as its rawValue string, so the serialized AlertName is a plain
     * string.
     */
    constructor(
        alertId: String,
        recordedTime: String,
        alertName: CloudFixedAlert,
        alertState: CloudAlertState,
        sourceStream: SourceStream,
        txSw: String?
    ) : this(alertId, recordedTime, alertName.rawValue, alertState, sourceStream.rawValue, txSw)

    /**
     * Does the same conversion for glucose alerts.
     */
    constructor(
        alertId: String,
        recordedTime: String,
        alertName: CloudGlucoseAlert,
        alertState: CloudAlertState,
        sourceStream: SourceStream,
        txSw: String?
    ) : this(alertId, recordedTime, alertName.rawValue, alertState, sourceStream.rawValue, txSw)

    /**
     * Does the same conversion for push-notification alerts.
     */
    constructor(
        alertId: String,
        recordedTime: String,
        alertName: CloudPushNotificationAlert,
        alertState: CloudAlertState,
        sourceStream: SourceStream,
        txSw: String?
    ) : this(alertId, recordedTime, alertName.rawValue, alertState, sourceStream.rawValue, txSw)
}
