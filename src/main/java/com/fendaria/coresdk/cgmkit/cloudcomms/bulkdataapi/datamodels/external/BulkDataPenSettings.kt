/*
 * Holds one pen's settings as a Gson-serialized record, with each property written under the JSON
 * key named in its SerializedName annotation. The companion packs a batch of these records for the
 * bulk data API in two forms. A DataManifest carries the list plus signatures of its first and
 * last entries, while a DataContent carries only the list. Both forms are tagged with the
 * PEN_SETTINGS record type. Records keep the order the caller supplies, since neither builder
 * sorts or deduplicates them.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.google.gson.annotations.SerializedName

// Separator of the manifest signature parts; as in the other records' signatures it is empty here.
private const val DELIMITER = ""

/**
 * A pen settings record for bulk data upload.
 * @property deviceID identifier of the pen associated with these settings
 * @property recordLastUpdateTime time at which these settings were last updated
 */
data class BulkDataPenSettings(
    @SerializedName("DeviceSerialNumber")
    val deviceID: String,

    @SerializedName("TargetUID")
    val targetUID: String,

    @SerializedName("NickName")
    val nickName: String,

    @SerializedName("PenModel")
    val deviceType: Int,

    @SerializedName("TotalSubTypes")
    val totalSubTypes: Int,

    @SerializedName("FillOption")
    val fillOption: Int,

    @SerializedName("BaseDoseStepSize")
    val doseUnitSize: Float,

    @SerializedName("DefaultOperatingTemperature")
    val operatingTemperature: Float,

    @SerializedName("OperatingTemperatureOffset")
    val operatingTemperatureOffset: Float,

    @SerializedName("OperatingTemperatureOffsetFreq")
    val operatingTemperatureOffsetFrequency: Int,

    @SerializedName("MinimumOperatingTemperature")
    val lowTemperature: Float,

    @SerializedName("Language")
    val deviceLanguage: String,

    @SerializedName("DoseIncrement")
    val doseIncrement: Float,

    @SerializedName("IdealDBCount")
    val idealSonogramCount: Int,

    @SerializedName("MaxIterCount")
    val maxIterationCount: Int,

    @SerializedName("DBAverageCount")
    val sonogramAveragingCount: Int,

    @SerializedName("MinMeasuredDoseSize")
    val minMeasuredDoseSize: Int,

    @SerializedName("IdlePeriod")
    val idlePingPeriod: Int,

    @SerializedName("Pill17HourDBCount")
    val pill17HourDBCount: Int,

    @SerializedName("Pill17HourIterCount")
    val pill17HourIterCount: Int,

    @SerializedName("PillShakeDBCount")
    val pillShakeDBCount: Int,

    @SerializedName("PillShakeIterCount")
    val pillShakeIterCount: Int,

    @SerializedName("PillLittleShakeDBCount")
    val pillLittleShakeDBCount: Int,

    @SerializedName("PillIterationCount")
    val pillIterationCount: Int,

    @SerializedName("PenLastUpdate")
    val penLastUpdate: Long,

    @SerializedName("RecordUUID")
    val recordID: String,

    @SerializedName("RecordTimeFull")
    val recordLastUpdateTime: Long,

    @SerializedName("TimeFull")
    val timeFull: Long,
) {
    // The builders are internal, so only code in the same module can package settings into
    // manifest or content objects.
    companion object {
        /**
         * A single shared tag is passed to both DataManifest and DataContent, so both forms of a
         * batch always carry the same record type.
         */
        val bulkDataType = DataPostRecordType.PEN_SETTINGS

        // The first and last record signatures are built from the device ID and last update time.
        internal fun generateDataManifest(data: Iterable<BulkDataPenSettings>): DataManifest {
            // Copies the input into a list once; this list, rather than the original Iterable,
            // becomes the manifest's data.
            val dataList = data.toList()
            // Signature of the first record in iteration order; it is null when the input is
            // empty, so an empty batch yields a manifest whose two signatures are both null.
            val first =
                data.firstOrNull()?.let { "${it.deviceID}$DELIMITER${it.recordLastUpdateTime}" }
            // lastOrNull walks the whole Iterable when it is not a List; with a single record, the
            // first and last signatures come out identical.
            val last =
                data.lastOrNull()?.let { "${it.deviceID}$DELIMITER${it.recordLastUpdateTime}" }
            return DataManifest(
                data = dataList,
                dataType = bulkDataType,
                firstRecordSignature = first,
                lastRecordSignature = last
            )
        }

        /**
         * Builds the payload form of the batch, with the same records and type tag as the manifest
         * but no signatures.
         */
        internal fun generateDataContent(data: Iterable<BulkDataPenSettings>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }
    }
}
