/*
 * Click handler that reads the bound food item's recommend type and id on each call and passes
 * both to the nudging callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecommendType

private class MealComponentNudging(
    private val onClickNudgingText: (RecommendType, Long) -> Unit,
    private val food: FoodInfoState
) : () -> Unit {
    override fun invoke() {
        onClickNudgingText(food.recommendType, food.id)
    }
}
