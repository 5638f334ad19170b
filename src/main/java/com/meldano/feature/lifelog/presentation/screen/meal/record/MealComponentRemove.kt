/*
 * No-argument handler that hands its bound food item to the removal callback when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

private class MealComponentRemove(
    private val removeByFoodInfo: (FoodInfoState) -> Unit,
    private val food: FoodInfoState
) : () -> Unit {
    override fun invoke() {
        removeByFoodInfo(food)
    }
}
