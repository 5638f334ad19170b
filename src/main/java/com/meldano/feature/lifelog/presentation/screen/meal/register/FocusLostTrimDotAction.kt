/*
 * Reacts to focus changes of the nutrition inputs by trimming a trailing dot from the values in
 * the shared state map, so "12." is stored as "12".
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusState

import com.meldano.feature.lifelog.presentation.model.NutritionItem

/**
 * 포커스를 잃을 때 값 끝의 마침표를 제거한다.
 */
internal class FocusLostTrimDotAction(
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // Values are only trimmed when focus is lost.
        if (!focusState.isFocused) {
            nutritionItemStateMap.forEach { (item, value) ->
                if (value.endsWith(".")) {
                    // dropLast(1) removes one character only, so "1.." becomes "1.".
                    nutritionItemStateMap[item] = value.dropLast(1)
                }
            }
        }
    }
}
