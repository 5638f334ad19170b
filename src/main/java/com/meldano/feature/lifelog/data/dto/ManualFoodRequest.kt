/*
 * Moshi-mapped request carrying a name, a Nutrition and a master-registration flag, whose type
 * defaults to COOKED.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManualFoodRequest(
    val isRequestOfMasterFoodRegistration: Boolean,
    val name: String,
    val nutrition: Nutrition,
    val type: String = "COOKED"
)
