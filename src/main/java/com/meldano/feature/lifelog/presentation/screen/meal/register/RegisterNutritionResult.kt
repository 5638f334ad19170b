/*
 * Models the outcome of saving a manually entered food. Registering and modifying each carry the
 * resulting ManualFood, while a failure carries only a message string.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import com.meldano.shared_feature.lifelog.data.model.ManualFood

sealed interface RegisterNutritionResult {

    data class RegisterSuccess(
        val manualFood: ManualFood,
    ) : RegisterNutritionResult

    data class ModifySuccess(
        val manualFood: ManualFood,
    ) : RegisterNutritionResult

    data class RegisterFail(val message: String) : RegisterNutritionResult
}
