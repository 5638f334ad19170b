/*
 * Toggles one food entry's modification tool. Hiding it only flips the entry's flag. Showing it
 * first calls resetModificationToolVisibility on the record state, then flips the flag and sets
 * shouldScroll to true.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecordMealState

class ToggleModificationTool(
    private val recordState: State<RecordMealState>,
    private val shouldScroll: MutableState<Boolean>
) : (FoodInfoState) -> Unit {

    override fun invoke(food: FoodInfoState) {
        if (food.showModificationTool) {
            // In this branch the flag is true, so the flip always sets it to false.
            food.showModificationTool = food.showModificationTool.not()
        } else {
            recordState.resetModificationToolVisibility()
            food.showModificationTool = food.showModificationTool.not()
            shouldScroll.value = true
        }
    }
}
