package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenEventType
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel

// Missing from the first commit: written from its callers and its entity (PenEventEntity holds the same
// fields; a time and its certainty are one CalculatedTime here).
/** An event a smart pen reported (not a dose). */
data class PenEvent(
    val recordID: String,
    val deviceID: String,
    val eventName: String,
    val eventDescription: String,
    val eventType: PenEventType,
    val medication: String? = null,
    val medicationLong: String? = null,
    val medicationType: MedicationType? = null,
    val deviceManufacturer: PenManufacturer,
    val deviceModel: String,
    val deviceFirmwareVersion: String? = null,
    val deviceHardwareVersion: String? = null,
    val deviceSoftwareVersion: String? = null,
    val eventTime: CalculatedTime,
    val communicationTime: CalculatedTime? = null,
    val recordedTime: CalculatedTime,
    val metaData: String? = null,
    val doseID: String? = null,
    val manufacturerInfo: String? = null
) : DisplayableEventDatabaseModel {
    override fun resolveIdentifier(): String = recordID
}
