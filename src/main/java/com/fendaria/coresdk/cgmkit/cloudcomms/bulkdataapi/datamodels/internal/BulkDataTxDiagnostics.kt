/*
 * Holds one transmitter diagnostics record for bulk data posting, with each field mapped to a JSON
 * key by SerializedName and both times kept as display-time strings. The two secondary
 * constructors take Date values, format them, and fill either the manifest or a Base64 entity
 * certificate, setting the other to null and version to an empty string. The companion wraps a
 * collection of records into DataContent or DataManifest, tagged with the same record type that
 * recordType reports.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

@Suppress("LongParameterList")
internal data class BulkDataTxDiagnostics(
    @SerializedName("Timestamp")
    val recordedTime: String,
    @SerializedName("TxId")
    var transmitterId: String,
    @SerializedName("ReferenceTicks")
    val referenceTicks: Long = 0,
    @SerializedName("ReferenceTimestamp")
    val referenceTimestamp: String,
    @SerializedName("Manifest")
    val manifest: TxMetaData?,
    @SerializedName("EncryptionInfo")
    val encryptionInfo: TxMetaData,
    @SerializedName("DataSets")
    val dataSets: List<TxDataSet>,
    @SerializedName("EntityCertificate")
    val entityCertificate: String?,
    @SerializedName("Version")
    internal val version: String
) : IBulkDataRecord {
    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * Manifest form: entityCertificate is passed as null.
     */
    constructor(
        timestamp: Date,
        transmitterId: String,
        referenceTicks: Long,
        referenceTimestamp: Date,
        manifest: TxMetaData,
        encryptionInfo: TxMetaData,
        dataSets: List<TxDataSet>
    ) : this(
        timestamp.formatDisplayTime(),
        transmitterId,
        referenceTicks,
        referenceTimestamp.formatDisplayTime(),
        manifest,
        encryptionInfo,
        dataSets,
        null,
        ""
    )

    /**
     * Certificate form: manifest is null, and the raw certificate bytes are Base64-encoded without
     * line wrapping before being stored as a string.
     */
    constructor(
        timestamp: Date,
        transmitterId: String,
        referenceTicks: Long,
        referenceTimestamp: Date,
        encryptionInfo: TxMetaData,
        dataSets: List<TxDataSet>,
        entityCertificate: ByteArray
    ) : this(
        timestamp.formatDisplayTime(),
        transmitterId,
        referenceTicks,
        referenceTimestamp.formatDisplayTime(),
        null,
        encryptionInfo,
        dataSets,
        Base64URLHelper.encodeToBase64NoWrap(entityCertificate),
        ""
    )

    /**
     * Passes the whole record to the caller's converter, so the JSON keys follow the
     * SerializedName names when that converter is Gson-based.
     */
    override fun toJson(jsonConverter: (Any) -> String) = jsonConverter(this)

    /**
     * Parses recordedTime on every access, so the stored string must be in the format that
     * formatDisplayTime produces.
     */
    override val timestamp: Date get() = recordedTime.dateFromDisplayTime()

    companion object {
        val bulkDataType = DataPostRecordType.TransmitterDiagnosticRecord

        // toList gathers the iterable into a list once, so a single-pass iterable can also be
        // used.
        internal fun generateDataContent(data: Iterable<BulkDataTxDiagnostics>) =
            DataContent(data.toList(), bulkDataType)

        internal fun generateDataManifest(data: Iterable<BulkDataTxDiagnostics>) =
            DataManifest(data.toList(), bulkDataType)
    }
}
