package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

// Missing from the first commit: written from PenSettingsDao's queries and its checked-in _Impl, which binds and
// reads the fields in this order; the stored form of PenSettings (a time and its certainty in two columns).
@Entity(tableName = "pen_settings")
@TypeConverters(RoomTypeConverter::class)
data class PenSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "device_id") val deviceID: String,
    @ColumnInfo(name = "pen_name") val penName: String?,
    @ColumnInfo(name = "battery_status") val batteryStatus: String?,
    @ColumnInfo(name = "device_firmware_version") val deviceFirmwareVersion: String?,
    @ColumnInfo(name = "device_hardware_version") val deviceHardwareVersion: String?,
    @ColumnInfo(name = "device_software_version") val deviceSoftwareVersion: String?,
    @ColumnInfo(name = "device_manufacturer") val deviceManufacturer: PenManufacturer,
    @ColumnInfo(name = "device_model") val deviceModel: String,
    @ColumnInfo(name = "manufacturer_info") val manufacturerInfo: String?,
    @ColumnInfo(name = "prime_detection") val primeDetection: Boolean?,
    @ColumnInfo(name = "prime_maximum_units") val primeMaximumUnits: Int?,
    @ColumnInfo(name = "prime_maximum_time_gap") val primeMaximumTimeGapInMinutes: Int?,
    @ColumnInfo(name = "prime_algorithm_version") val primeAlgorithmVersion: String?,
    @ColumnInfo(name = "app_sync_time") val appSyncTime: Long,
    @ColumnInfo(name = "app_sync_time_certainty") val appSyncTimeCertainty: Boolean,
    @ColumnInfo(name = "record_last_updated_time") val recordLastUpdatedTime: Long?,
    @ColumnInfo(name = "record_last_updated_time_certainty") val recordLastUpdatedTimeCertainty: Boolean
)
