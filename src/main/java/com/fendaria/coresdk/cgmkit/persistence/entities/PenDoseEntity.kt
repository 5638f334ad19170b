package com.fendaria.coresdk.cgmkit.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseCalculation
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseTimeConfidence
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseUnit
import com.fendaria.coresdk.cgmkit.pendataservice.enums.InjectionSite
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.enums.TemperatureUnit
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType

/**
 * The unique index lets several rows share one dose_id as long as each has a different revision.
 * For example, dose "A" at revision 0 and at revision 1 can coexist, but a second "A" at revision
 * 1 breaks the constraint. SQLite rejects that insert unless the insert uses a replace or ignore
 * conflict strategy. Because revision defaults to 0, two rows of the same dose created without
 * setting it collide.
 */
@Entity(
    tableName = "pen_dose",
    indices = [Index(value = ["dose_id", "revision"], unique = true)]
)
/**
 * The enum-typed columns, such as manufacturer, medication type, record status and action type,
 * have no native SQLite type, so RoomTypeConverter must convert each of them. Room treats a
 * databaseRecordId of 0 as unset, so SQLite assigns a fresh key on insert.
 */
@TypeConverters(RoomTypeConverter::class)
data class PenDoseEntity(
    @ColumnInfo(name = "dose_id") val doseId: String,
    @ColumnInfo(name = "battery_status") val batteryStatus: String?,
    @ColumnInfo(name = "communication_time") val communicationTime: Long,
    @ColumnInfo(name = "communication_time_certainty") val communicationTimeCertainty: Boolean,
    @ColumnInfo(name = "device_firmware_version") val firmwareVersion: String?,
    @ColumnInfo(name = "device_hardware_version") val hardwareVersion: String?,
    @ColumnInfo(name = "device_id") val deviceId: String,
    @ColumnInfo(name = "device_manufacturer") val deviceManufacturer: PenManufacturer,
    @ColumnInfo(name = "device_model") val deviceModel: String,
    @ColumnInfo(name = "device_software_version") val deviceSoftwareVersion: String?,
    @ColumnInfo(name = "dose_amount") val doseAmount: Double?,
    @ColumnInfo(name = "dose_calculation") val doseCalculation: DoseCalculation,
    @ColumnInfo(name = "dose_time") val doseTime: Long,
    @ColumnInfo(name = "dose_time_certainty") val doseTimeCertainty: Boolean,
    @ColumnInfo(name = "dose_time_confidence") val doseTimeConfidence: DoseTimeConfidence,
    @ColumnInfo(name = "dose_unit") val doseUnit: DoseUnit,
    @ColumnInfo(name = "injection_site") val injectionSite: InjectionSite?,
    @ColumnInfo(name = "is_prime") val isPrime: Boolean,
    @ColumnInfo(name = "is_user_entered") val isUserEntered: Boolean,
    @ColumnInfo(name = "medication") val medication: String?,
    @ColumnInfo(name = "medication_container_start_date") val medicationContainerStartDate: Long?,
    @ColumnInfo(name = "medication_container_start_date_certainty") val medicationContainerStartDateCertainty: Boolean,
    @ColumnInfo(name = "medication_long") val medicationLong: String?,
    @ColumnInfo(name = "medication_remaining") val medicationRemaining: Double?,
    @ColumnInfo(name = "medication_type") val medicationType: MedicationType,
    @ColumnInfo(name = "meta_data") val metaData: String?,
    @ColumnInfo(name = "record_status") val recordStatus: RecordStatus,
    @ColumnInfo(name = "record_time") val recordTime: Long,
    @ColumnInfo(name = "record_time_certainty") val recordTimeCertainty: Boolean,
    @ColumnInfo(name = "record_last_update_time") val recordLastUpdateTime: Long,
    @ColumnInfo(name = "record_last_update_time_certainty") val recordLastUpdateTimeCertainty: Boolean,
    @ColumnInfo(name = "temperature") val temperature: Double?,
    @ColumnInfo(name = "temperature_unit") val temperatureUnit: TemperatureUnit?,
    @ColumnInfo(name = "action_type") val actionType: InsulinActionType,
    @ColumnInfo(name = "is_user_modified_dose") val isUserModifiedDose: Boolean,
    @ColumnInfo(name = "manufacturer_info") val manufacturerInfo: String?,
    @ColumnInfo(name = "dose_sequence_nr") val doseSequenceNr: Int,
    @ColumnInfo(name = "record_id") var recordId: String = "",
    @ColumnInfo(name = "revision") var revision: Int = 0,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "database_record_id") var databaseRecordId: Int = 0,
)
