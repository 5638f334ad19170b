package com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums

import com.google.gson.annotations.SerializedName

// Missing from the first commit: a medication's route; [type] is the stored and catalogued text.
enum class MedicationDeliveryType(val type: String) {
    @SerializedName("injection") Injection("injection"),
    @SerializedName("oral") Oral("oral"),
    @SerializedName("inhalation") Inhalation("inhalation"),
    @SerializedName("other") Other("other")
}
