package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models

import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType
import com.google.gson.annotations.SerializedName

/**
 * DTO model class for medication dose
 */
data class MedicationDoseModel(
    @SerializedName("brandName") val brandName: String,
    @SerializedName("isCurated") val isCurated: Boolean,
    @SerializedName("deliveryType") val deliveryType: MedicationDeliveryType?,
    @SerializedName("genericName") val genericName: String?,
    @SerializedName("dose") val dose: String?
)
