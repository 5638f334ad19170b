/*
 * Passes a recognized food and the Food chosen to replace it on to
 * RecordMealViewModel.editRecognizedFood. This lets UI code receive the edit as a plain function
 * value.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.shared_feature.lifelog.data.model.Food

class RecognizedFoodEditor(private val receiver: RecordMealViewModel) : (FoodInfoState.RecognizedFood, Food) -> Unit {
    override fun invoke(foodInfo: FoodInfoState.RecognizedFood, food: Food) {
        receiver.editRecognizedFood(
            foodInfo,
            food
        )
    }
}
