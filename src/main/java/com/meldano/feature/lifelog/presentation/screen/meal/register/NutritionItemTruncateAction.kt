/*
 * Text-change callback for one nutrition item that stores the typed text in the shared map, cut to
 * a length chosen at construction.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.meldano.feature.lifelog.presentation.model.NutritionItem

/**
 * 영양성분 입력값을 정해진 자릿수 이하로 제한한다.
 */
internal class NutritionItemTruncateAction(
    private val nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    private val item: NutritionItem,
    private val restrictionLength: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // With restrictionLength 5, "123456" is stored as "12345". take throws on a negative
        // length.
        nutritionItemStateMap[item] = value.take(restrictionLength)
    }
}
