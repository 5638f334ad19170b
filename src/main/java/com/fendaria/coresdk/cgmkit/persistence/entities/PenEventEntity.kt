/*
 * Defines the Room row for one pen event, stored in the pen_event table and keyed by a string
 * record ID. Each row holds the device identity, optional medication details and three timestamps,
 * each paired with its own certainty flag. The event type, medication type and manufacturer enum
 * columns rely on RoomTypeConverter to be stored.
 */
package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenEventType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

/**
 * Only recordID is the primary key, so two rows may share a device, dose and time as long as their
 * record IDs differ. How a duplicate recordID is handled depends on the insert call, not on this
 * class. Only the nullable fields have defaults, so callers must pass every other field, including
 * all three certainty flags. communicationTime may be null while communicationTimeCertainty must
 * still be given.
 */
@Entity(tableName = "pen_event")
@TypeConverters(RoomTypeConverter::class)
data class PenEventEntity(
    @ColumnInfo(name = "device_id")
    val deviceID: String,

    @ColumnInfo(name = "event_name")
    val eventName: String,

    @ColumnInfo(name = "event_description")
    val eventDescription: String,

    @ColumnInfo(name = "event_type")
    val eventType: PenEventType,

    @ColumnInfo(name = "medication")
    val medication: String? = null,

    @ColumnInfo(name = "medication_long")
    val medicationLong: String? = null,

    @ColumnInfo(name = "medication_type")
    val medicationType: MedicationType? = null,

    @ColumnInfo(name = "device_manufacturer")
    val deviceManufacturer: PenManufacturer,

    @ColumnInfo(name = "device_model")
    val deviceModel: String,

    @ColumnInfo(name = "device_firmware_version")
    val deviceFirmwareVersion: String? = null,

    @ColumnInfo(name = "device_hardware_version")
    val deviceHardwareVersion: String? = null,

    @ColumnInfo(name = "device_software_version")
    val deviceSoftwareVersion: String? = null,

    @ColumnInfo(name = "event_time")
    val eventTime: Long,

    @ColumnInfo(name = "event_time_certainty")
    val eventTimeCertainty: Boolean,

    @ColumnInfo(name = "communication_time")
    val communicationTime: Long? = null,

    @ColumnInfo(name = "communication_time_certainty")
    val communicationTimeCertainty: Boolean,

    @ColumnInfo(name = "recorded_time")
    val recordedTime: Long,

    @ColumnInfo(name = "recorded_time_certainty")
    val recordedTimeCertainty: Boolean,

    @ColumnInfo(name = "meta_data")
    val metaData: String? = null,

    @ColumnInfo(name = "dose_id")
    val doseID: String? = null,

    @ColumnInfo(name = "manufacturer_info")
    val manufacturerInfo: String? = null,

    @PrimaryKey
    @ColumnInfo(name = "record_id")
    val recordID: String
)
