/*
 * Binds one food item to the quantity-info callback, making a no-argument handler that passes the
 * item.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

private class MealComponentQuantityInfo(
    private val onClickFoodQuantityInfo: (FoodInfoState) -> Unit,
    private val food: FoodInfoState
) : () -> Unit {
    override fun invoke() {
        onClickFoodQuantityInfo(food)
    }
}
