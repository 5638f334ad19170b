/*
 * Binds one food item to a picker-expansion callback, so a no-argument click handler passes that
 * item along.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

private class MealComponentExpandAdjust(
    private val expandAdjustPicker: (FoodInfoState) -> Unit,
    private val food: FoodInfoState
) : () -> Unit {
    override fun invoke() {
        expandAdjustPicker(food)
    }
}
