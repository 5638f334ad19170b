/*
 * Converts MedicationDeliveryType to and from the string in its type property so Room can store it
 * in a column. A null value maps to null in both directions.
 */
package com.fendaria.coresdk.cgmkit.persistence

import androidx.room.TypeConverter
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType

/**
 * Room compatible type converters for medication delivery type enum
 */
class MedicationDataRoomConverters {

    @TypeConverter
    fun fromMedicationDeliveryType(medicationDeliveryType: MedicationDeliveryType?): String? = medicationDeliveryType?.type

    /**
     * Lookup is a linear scan over values(). A string that matches no constant also yields null,
     * so an unknown stored value reads back as null instead of throwing.
     */
    @TypeConverter
    fun toMedicationDeliveryType(value: String?): MedicationDeliveryType? =
        when (value) {
            null -> null
            else -> MedicationDeliveryType.values().firstOrNull { it.type == value }
        }
}
