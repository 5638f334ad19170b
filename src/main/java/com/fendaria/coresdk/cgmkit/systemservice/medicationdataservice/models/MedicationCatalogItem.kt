package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models

import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType
import com.google.gson.annotations.SerializedName

/**
 * Model class for a catalog item
 */
data class MedicationCatalogItem(
    @SerializedName(value = "brand_name", alternate = ["bn"]) val brandName: String,
    @SerializedName("dose") val dose: String?,
    @SerializedName(value = "generic_name", alternate = ["gn"]) val genericName: String?,
    @SerializedName("is_curated") val isCurated: Int?,
    @SerializedName("route") val route: MedicationDeliveryType?
)
