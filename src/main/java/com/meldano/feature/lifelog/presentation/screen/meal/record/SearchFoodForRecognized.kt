/*
 * Opens food search for one recognized food. It registers that food through
 * setEditingWithSearchFood before calling onSearchFood, so the view model is set before the search
 * starts.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

class SearchFoodForRecognized(
    private val viewModel: RecordMealViewModel,
    private val recognizedFood: FoodInfoState.RecognizedFood,
    private val onSearchFood: () -> Unit
) : () -> Unit {

    override fun invoke() {
        viewModel.setEditingWithSearchFood(recognizedFood)
        onSearchFood()
    }
}
