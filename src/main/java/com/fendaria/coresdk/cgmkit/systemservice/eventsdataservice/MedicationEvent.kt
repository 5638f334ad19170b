/*
 * Holds one medication event as a Gson-serializable data class whose JSON keys match the property
 * names, and reports its eventId as the identifier required by DisplayableEventDatabaseModel.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType
import com.google.gson.annotations.SerializedName

data class MedicationEvent (
    @SerializedName("eventId")
    var eventId: String,

    @SerializedName("lastUpdatedTime")
    var lastUpdatedTime: CalculatedTime,

    @SerializedName("medicationEventTime")
    var medicationEventTime: CalculatedTime,

    @SerializedName("creationTime")
    var creationTime: CalculatedTime,

    @SerializedName("dose")
    var dose: String?,

    @SerializedName("deliveryType")
    var deliveryType: MedicationDeliveryType?,

    @SerializedName("genericName")
    var genericName: String?,

    @SerializedName("isCurated")
    var isCurated: Boolean,

    @SerializedName("isCustomDose")
    var isCustomDose: Boolean,

    @SerializedName("medicationName")
    var medicationName: String,

    @SerializedName("sourcePlatform")
    var sourcePlatform: SourcePlatform,

    @SerializedName("notes")
    var notes: String?
): DisplayableEventDatabaseModel {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it; it stays 0 until assigned.
     */
    var databaseRecordId: Int = 0

    /**
     * Uses eventId rather than databaseRecordId, so an identifier exists even while the record id
     * is still 0.
     */
    override fun resolveIdentifier(): String {
        return eventId
    }
}
