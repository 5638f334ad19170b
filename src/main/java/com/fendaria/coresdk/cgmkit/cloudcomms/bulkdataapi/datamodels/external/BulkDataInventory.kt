/*
 * Models one inventory record for bulk data upload, describing the transmitter, the host device
 * and app, and attached accessories and connections. Records are built from a display-time string,
 * or from a Date that the secondary constructor formats into one, and timestamp parses that string
 * back. The companion wraps batches into DataContent or DataManifest tagged with the inventory
 * record type. Equality and hashing compare only the device and software description, so records
 * taken at different times can compare equal.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Objects
import java.util.UUID

/**
 * The secondary constructor passes its arguments to this one by position, so reordering these
 * parameters changes which field each value lands in.
 */
internal data class BulkDataInventory(
    @SerializedName("RecordedTime") val recordedTime: String,
    @SerializedName("RecordId") val recordId: UUID,
    @SerializedName("TransmitterId") val transmitterId: String,
    @SerializedName("TransmitterVersion") val transmitterFirmwareVersion: String? = null,
    @SerializedName("TransmitterSW") val transmitterSoftwareNumber: String? = null,
    @SerializedName("TransmitterTicks") val transmitterTicks: UInt? = null,
    @SerializedName("HostSW") val hostSoftwareNumber: String,
    @SerializedName("HostVersion") val hostAppVersion: String,
    @SerializedName("HostDeviceModel") val hostDeviceModel: String,
    @SerializedName("HostOSVersion") val hostOsVersion: String,
    @SerializedName("Accessories") val accessories: List<InventoryAccessory>,
    @SerializedName("Connections") val connections: List<InventoryConnection>?,
) : IBulkDataRecord {

    /**
     * Formats date with formatDisplayTime, so recordedTime holds the string form that timestamp
     * parses back.
     */
    constructor(
        date: Date,
        recordId: UUID,
        transmitterId: String,
        transmitterFirmwareVersion: String?,
        transmitterSoftwareNumber: String?,
        transmitterTicks: UInt?,
        hostSoftwareNumber: String,
        hostAppVersion: String,
        hostDeviceModel: String,
        hostOsVersion: String,
        accessories: List<InventoryAccessory>,
        connections: List<InventoryConnection>? = null,
    ) : this(
        date.formatDisplayTime(),
        recordId,
        transmitterId,
        transmitterFirmwareVersion,
        transmitterSoftwareNumber,
        transmitterTicks,
        hostSoftwareNumber,
        hostAppVersion,
        hostDeviceModel,
        hostOsVersion,
        accessories,
        connections
    )

    companion object {
        // Shared by recordType and both batch builders, so each record and its container carry the
        // same type.
        val bulkDataType: DataPostRecordType = DataPostRecordType.InventoryRecord

        @Suppress("unused")
        internal fun generateDataContent(data: Iterable<BulkDataInventory>): DataContent {
            // toList reads the iterable once, so the record list is fixed at this call.
            val elements = data.toList()

            return DataContent(
                records = elements,
                associatedDataPostRecordType = this.bulkDataType
            )
        }

        internal fun generateDataManifest(data: Iterable<BulkDataInventory>): DataManifest =
            DataManifest(
                data = data.toList(),
                dataType = this.bulkDataType
            )
    }

    /**
     * The caller's converter receives the whole record, recordVersion included.
     */
    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)
    override val recordType: DataPostRecordType
        get() = bulkDataType

    override val timestamp: Date
        get() = recordedTime.dateFromDisplayTime()

    // Equality ignores recordedTime, recordId, transmitterSoftwareNumber and transmitterTicks.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BulkDataInventory) return false
        return transmitterId == other.transmitterId &&
            transmitterFirmwareVersion == other.transmitterFirmwareVersion &&
            hostSoftwareNumber == other.hostSoftwareNumber &&
            hostAppVersion == other.hostAppVersion &&
            hostDeviceModel == other.hostDeviceModel &&
            hostOsVersion == other.hostOsVersion &&
            accessories == other.accessories &&
            connections == other.connections
    }

    /**
     * Hashes the same eight fields that equals compares, so records that are equal also hash
     * alike; a field added to one must be added to the other.
     */
    override fun hashCode(): Int = Objects.hash(transmitterId, transmitterFirmwareVersion, hostSoftwareNumber, hostAppVersion,
        hostDeviceModel, hostOsVersion, accessories, connections)


    /**
     * Declared in the body, so the generated copy, toString and componentN functions leave it out.
     */
    @SerializedName("RecordVersion")
    val recordVersion: String = ""
}
