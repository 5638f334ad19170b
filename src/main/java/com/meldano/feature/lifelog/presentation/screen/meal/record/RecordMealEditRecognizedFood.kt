/*
 * Builds a FoodInfoState callback that passes each received item, along with the view model,
 * search callback and edit-holder state, to onEditRecognizedFood.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal fun editRecognizedFoodHandler(
    viewModel: RecordMealViewModel,
    onSearchFood: () -> Unit,
    editRecognizedFood: MutableState<FoodInfoState.RecognizedFood?>
): (FoodInfoState) -> Unit =
    { foodInfo ->
        onEditRecognizedFood(viewModel, onSearchFood, editRecognizedFood, foodInfo)
    }
