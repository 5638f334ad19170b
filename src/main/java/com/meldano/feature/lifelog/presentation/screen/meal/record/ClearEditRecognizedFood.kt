/*
 * Ends editing of a recognized food by setting the shared editRecognizedFood state back to null.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState

class ClearEditRecognizedFood(
    private val editRecognizedFood: MutableState<FoodInfoState.RecognizedFood?>
) : () -> Unit {

    override fun invoke() {
        editRecognizedFood.value = null
    }
}
