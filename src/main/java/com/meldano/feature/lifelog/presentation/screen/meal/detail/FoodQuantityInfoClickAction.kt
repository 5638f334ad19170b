/*
 * Binds one food item to a callback as a no-argument click handler; invoking it hands that same
 * item to the callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal class FoodQuantityInfoClickAction(private val onClickFoodQuantityInfo: (FoodInfoState) -> Unit, private val it: FoodInfoState) : () -> Unit {
    override fun invoke() {
        onClickFoodQuantityInfo(it)
    }
}
