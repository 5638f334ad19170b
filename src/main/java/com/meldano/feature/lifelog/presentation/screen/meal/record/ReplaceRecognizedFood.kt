/*
 * Bound to one recognized food when it is built. When a new Food is picked, it calls
 * editRecognizedFood with that stored entry and the new Food.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.shared_feature.lifelog.data.model.Food

class ReplaceRecognizedFood(
    private val viewModel: RecordMealViewModel,
    private val recognizedFood: FoodInfoState.RecognizedFood
) : (Food) -> Unit {

    override fun invoke(newFood: Food) {
        viewModel.editRecognizedFood(
            recognizedFood,
            newFood
        )
    }
}
