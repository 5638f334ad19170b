/*
 * Text-change callback for one nutrition item that stores the typed text in the shared state map
 * exactly as given.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.meldano.feature.lifelog.presentation.model.NutritionItem

/**
 * 영양성분 입력값을 저장한다.
 */
internal class NutritionItemTextAction(
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    private val item: NutritionItem,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // No trimming or length limit is applied, and the whole entry is replaced on each change.
        nutritionItemStateMap[item] = value
    }
}
