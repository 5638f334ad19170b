/*
 * Click handler that hides the food nutrition detail by setting the shared visibility state to
 * false.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

private class HideNutritionClick(
    private val showDetailFoodNutrition: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showDetailFoodNutrition.value = false
    }
}
