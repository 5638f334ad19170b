/*
 * Passes a FoodInfoState, possibly null, to RecordMealViewModel.setEditingWithSearchFood.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

class SearchFoodEditing(private val receiver: RecordMealViewModel) : (FoodInfoState?) -> Unit {
    override fun invoke(foodInfo: FoodInfoState?) {
        receiver.setEditingWithSearchFood(foodInfo)
    }
}
