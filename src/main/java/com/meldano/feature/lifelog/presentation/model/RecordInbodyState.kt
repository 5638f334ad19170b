/*
 * Holds the editable InBody form as Compose snapshot state, keeping each measurement as the raw
 * text the user typed, and turns it into an InbodyRecordRequest. Writing any field recomposes the
 * code that reads it, and toRequest reads the current values at the moment it is called.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.lifelog.data.dto.InbodyComposition
import com.meldano.feature.lifelog.data.dto.InbodyRecordRequest
import com.meldano.global.data.extension.millisToIso8601String

class RecordInbodyState(
    weight: String = "",
    skeletalMuscleMass: String = "",
    percentBodyFat: String = "",
    waistHipRatio: String = "",
    visceralFatLevel: String = "",
    totalBodyWater: String = "",
    protein: String = "",
    mineral: String = "",
    basalMetabolicRate: String? = "",
    val isFromVision: Boolean = false
) {
    /**
     * Defaults to the time the state object is created, in epoch milliseconds.
     */
    var date by mutableLongStateOf(System.currentTimeMillis())

    var weightInput by mutableStateOf(weight)
    var skeletalMuscleMassInput by mutableStateOf(skeletalMuscleMass)
    var percentBodyFatInput by mutableStateOf(percentBodyFat)
    var waistHipRatioInput by mutableStateOf(waistHipRatio)
    var visceralFatLevelInput by mutableStateOf(visceralFatLevel)
    var totalBodyWaterInput by mutableStateOf(totalBodyWater)
    var proteinInput by mutableStateOf(protein)
    var mineralInput by mutableStateOf(mineral)
    var basalMetabolicRateInput by mutableStateOf(basalMetabolicRate.toString())
    var pghdImage by mutableStateOf(PghdImageState())
    var memo by mutableStateOf("")

    /**
     * Blank text becomes null rather than zero; other text is parsed with toFloat, so "12.5" gives
     * 12.5f and non-numeric text throws NumberFormatException.
     */
    private fun toInbodyComposition(value: String, unit: String? = null): InbodyComposition? =
        if (value.isNotBlank()) InbodyComposition(value = value.toFloat(), unit = unit) else null

    /**
     * Only weight carries a unit ("kg"); every other composition has a null unit. pghdImage
     * decides from isModify whether the image is deleted.
     */
    fun toRequest(isModify: Boolean) = InbodyRecordRequest(
        minerals = toInbodyComposition(value = mineralInput),
        memo = memo,
        measuredAt = date.millisToIso8601String(),
        weight = toInbodyComposition(value = weightInput, unit = "kg"),
        muscleMass = toInbodyComposition(value = skeletalMuscleMassInput),
        bodyFat = toInbodyComposition(value = percentBodyFatInput),
        abdominalFat = toInbodyComposition(value = waistHipRatioInput),
        bodyWater = toInbodyComposition(value = totalBodyWaterInput),
        protein = toInbodyComposition(value = proteinInput),
        visceralFat = toInbodyComposition(value = visceralFatLevelInput),
        basalMetabolicRate = toInbodyComposition(value = basalMetabolicRateInput),
        deleteImage = pghdImage.isDeleteImage(isModify = isModify)
    )
}
