/*
 * Text-change callback for one nutrition item that writes the new text into the shared state map,
 * capped in length.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.meldano.feature.lifelog.presentation.model.NutritionItem

/**
 * 영양성분 입력값을 최대 8자리로 제한한다.
 */
internal class NutritionItemTake8Action(
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    private val item: NutritionItem,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // take(8) keeps the first 8 characters, so "123456789" becomes "12345678", while shorter
        // text is stored unchanged.
        nutritionItemStateMap[item] = value.take(8)
    }
}
