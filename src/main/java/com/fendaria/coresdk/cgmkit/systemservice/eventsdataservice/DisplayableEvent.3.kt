package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType

sealed class DisplayableEvent(event: Any) {

    lateinit var id: String

    // Caches the medication event's values; every setter also writes the new value back to the event.
    data class MedicationDisplayableEvent(
            internal val medicationEvent: MedicationEvent) : DisplayableEvent(medicationEvent) {

        var creationDate: CalculatedTime = medicationEvent.creationTime
            set(value) {
                field = value
                medicationEvent.creationTime = value
            }

        var deliveryType: MedicationDeliveryType? = medicationEvent.deliveryType
            set(value) {
                field = value
                medicationEvent.deliveryType = value
            }

        var isCustomDose: Boolean = medicationEvent.isCustomDose
            set(value) {
                field = value
                medicationEvent.isCustomDose = value
            }

        var isCurated: Boolean = medicationEvent.isCurated
            set(value) {
                field = value
                medicationEvent.isCurated = value
            }

        var medicationEventTime: CalculatedTime = medicationEvent.medicationEventTime
            set(value) {
                field = value
                medicationEvent.medicationEventTime = value
            }

        var brandName: String = medicationEvent.medicationName
            set(value) {
                field = value
                medicationEvent.medicationName = value
            }

        var genericName: String? = medicationEvent.genericName
            set(value) {
                field = value
                medicationEvent.genericName = value
            }

        var notes: String? = medicationEvent.notes
            set(value) {
                field = value
                medicationEvent.notes = value
            }

        var dose: String? = medicationEvent.dose
            set(value) {
                field = value
                medicationEvent.dose = value
            }
    }
}
