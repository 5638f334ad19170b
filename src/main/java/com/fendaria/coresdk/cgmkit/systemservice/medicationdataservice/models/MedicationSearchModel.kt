/*
 * Gson maps one medication search result from JSON into this class by the serialized names; only
 * genericName may be null.
 */
package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.models

import com.google.gson.annotations.SerializedName

data class MedicationSearchModel(
    @SerializedName("brandName")
    val brandName: String,
    @SerializedName("isCurated")
    val isCurated: Boolean,
    @SerializedName("genericName")
    val genericName: String?
)
