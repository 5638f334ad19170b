/*
 * Asks RecordMealViewModel to drop the given FoodInfoState from the record through
 * removeByFoodInfo.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

class RemoveFoodInfo(private val receiver: RecordMealViewModel) : (FoodInfoState) -> Unit {
    override fun invoke(foodInfo: FoodInfoState) {
        receiver.removeByFoodInfo(foodInfo)
    }
}
