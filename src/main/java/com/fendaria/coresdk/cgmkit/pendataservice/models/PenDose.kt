package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseCalculation
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseTimeConfidence
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseUnit
import com.fendaria.coresdk.cgmkit.pendataservice.enums.InjectionSite
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.enums.TemperatureUnit
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel

// Missing from the first commit: written from its callers (InsulinDose, the displayable pen dose, which edits
// it) and its entity (PenDoseEntity holds the same fields; a time and its certainty are one CalculatedTime here).
/** An insulin dose a smart pen recorded (or the user entered). */
data class PenDose(
    val doseId: String,
    val batteryStatus: String?,
    val communicationTime: CalculatedTime,
    val firmwareVersion: String?,
    val hardwareVersion: String?,
    val deviceId: String,
    val deviceManufacturer: PenManufacturer,
    val deviceModel: String,
    val deviceSoftwareVersion: String?,
    var doseAmount: Double?,
    val doseCalculation: DoseCalculation,
    val doseTime: CalculatedTime,
    val doseTimeConfidence: DoseTimeConfidence,
    var doseUnit: DoseUnit,
    val injectionSite: InjectionSite?,
    var isPrime: Boolean,
    val isUserEntered: Boolean,
    var medication: String?,
    val medicationContainerStartDate: CalculatedTime?,
    var medicationLong: String?,
    val medicationRemaining: Double?,
    var medicationType: MedicationType,
    val metaData: String?,
    val recordStatus: RecordStatus,
    val recordTime: CalculatedTime,
    val recordLastUpdateTime: CalculatedTime,
    val temperature: Double?,
    val temperatureUnit: TemperatureUnit?,
    var actionType: InsulinActionType,
    val isUserModifiedDose: Boolean,
    val manufacturerInfo: String?,
    val doseSequenceNr: Int,
    var recordId: String = "",
    var revision: Int = 0
) : DisplayableEventDatabaseModel {
    override fun resolveIdentifier(): String = doseId
}
