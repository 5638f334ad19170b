/*
 * Builds the realtime glucose record sent to the share server API from one SensorReading, with
 * Gson field names fixed by the SerializedName annotations. The secondary constructor maps the
 * reading field by field, sending the less direct values through private companion helpers. The
 * reading supplies the EGV timestamp, while the injected time provider supplies the moment the
 * record was built. A missing predicted value becomes a fixed sentinel, and a missing secondary
 * algorithm state becomes zero.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.toIso8601LocalFormat
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.extensions.glucoseReadingStatus
import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.extensions.reportableRawEgvValue
import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.extensions.shareGlucoseRecordString
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.IRealtimeRecord
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.UInt

/** Realtime glucose record for the share server API. */
@Suppress("MagicNumber")
data class GlucoseRealtimeRecord(
    // Timestamp of the EGV reading
    @SerializedName("Timestamp")
    val timestamp: String,
    // Alg state
    @SerializedName("AlgState")
    val algorithmState: String,
    // whether or not this is a backfill record
    @SerializedName("IsBackfilled")
    val isBackfilled: Boolean,
    // hard coded record version
    @SerializedName("RecordVersion")
    val version: String,
    // Current time when the record was created
    @SerializedName("RecordedTime")
    val recordedTime: String,
    // tx ID
    @SerializedName("TXId")
    val txId: String,
    // session start transmitter time
    @SerializedName("TXSessionStartTime")
    val txSessionStartTime: Long,
    // transmitter time of the EGV
    @SerializedName("TXTime")
    val txTime: Long,
    // trend arrow
    @SerializedName("TrendArrow")
    val trendArrow: String,
    // trend rate
    @SerializedName("TrendRate")
    val trendRate: Double,
    // EGV value
    @SerializedName("Value")
    val value: UInt,
    // predicted EGV
    @SerializedName("PredictedValue")
    val predictedValue: UInt,
    // secondary algorithm state
    @SerializedName("SecAlgState")
    val secondaryAlgorithmState: UInt,
    // transmitter software version
    @SerializedName("TXSW")
    val txSw: String,
    // source stream
    @SerializedName("SourceStream")
    val sourceStream: String,
    // glucose reading status
    @SerializedName("Status")
    val status: String?,
) : IRealtimeRecord {
    /**
     * Arguments follow the primary constructor's order. Transmitter times are widened to Long, and
     * the raw rate is scaled down by ten, so a raw rate of 15 gives a TrendRate of 1.5.
     * RecordedTime reads the provider when this runs, so building the same reading later gives a
     * different record.
     */
    constructor(
        sensorReading: SensorReading,
        timeProvider: ITimeProvider,
        sourceStream: SourceStream,
    ) : this(
        decodeTimestamp(sensorReading),
        decodeAlgorithmState(sensorReading),
        sensorReading.egvInfo.isBackfilled,
        decodeVersion(),
        decodeRecordedTime(timeProvider),
        sensorReading.txId,
        sensorReading.egvInfo.sessionStartTxTime.toLong(),
        sensorReading.egvTxTime.toLong(),
        sensorReading.egvInfo.rawTrendArrow.name,
        sensorReading.egvInfo.rawRate.toDouble() / 10.0,
        sensorReading.reportableRawEgvValue().toUInt(),
        predictedValueOf(sensorReading),
        secondaryValueOf(sensorReading),
        sensorReading.egvInfo.txSw,
        sourceStream.rawValue,
        sensorReading.glucoseReadingStatus,
    )

    /**
     * These helpers only turn their arguments into constructor values and read no instance state,
     * which lets them run before the object exists.
     */
    companion object {
        // Value that predictedValueOf returns whenever there is no usable predicted EGV.
        const val NO_PREDICTED_EGV = 65535u

        private fun decodeVersion(): String = ""

        // The EGV's own reading time is formatted as an ISO 8601 local string, so it matches
        // RecordedTime in format.
        private fun decodeTimestamp(sensorReading: SensorReading): String =
            Date(sensorReading.sensorReadingTimestamp.epochTime).toIso8601LocalFormat()

        private fun decodeRecordedTime(timeProvider: ITimeProvider): String =
            Date(timeProvider.currentTime.epochTime).toIso8601LocalFormat()

        private fun decodeAlgorithmState(sensorReading: SensorReading): String =
            sensorReading.shareGlucoseRecordString()

        // 65535 marks a missing predicted value
        private fun predictedValueOf(sensorReading: SensorReading): UInt =
            sensorReading.egvInfo.let { egvInfo ->
                if (!egvInfo.isPredictiveEgvEnabled ||
                    egvInfo.rawPredictiveEgvValue.valueInMgdl == 65535u
                ) {
                    // Reached when prediction is disabled or the raw value already holds the
                    // sentinel, so PredictedValue reads 65535 in either case.
                    NO_PREDICTED_EGV
                } else {
                    // With prediction enabled and a raw value of 120 mg/dL, PredictedValue is 120.
                    egvInfo.rawPredictiveEgvValue.valueInMgdl
                }
            }

        // A null raw state maps to 0u, so SecAlgState always carries a number.
        private fun secondaryValueOf(sensorReading: SensorReading): UInt =
            sensorReading.egvInfo.rawSecondaryAlgorithmState?.toUInt() ?: 0u
    }
}
