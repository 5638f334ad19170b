/*
 * Moves to the item after the stored index. Invoking it calls scrollWithFocus with idx + 1 and the
 * NutritionItem entry at that position, using the given scope, focus requester map and list state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import com.meldano.feature.lifelog.presentation.model.NutritionItem

import kotlinx.coroutines.CoroutineScope

/**
 * 다음 항목으로 스크롤하고 포커스를 이동한다.
 */
internal class ScrollToNextItemAction(
    private val idx: Int,
    private val coroutineScope: CoroutineScope,
    private val focusRequesterMap: Map<NutritionItem, FocusRequester>,
    private val listState: LazyListState,
) : () -> Unit {

    override fun invoke() {
        // With idx 2, it targets list index 3 and entries[3]. When idx is the last entry's index,
        // entries[idx + 1] throws IndexOutOfBoundsException.
        scrollWithFocus(
            coroutineScope,
            focusRequesterMap,
            listState,
            idx + 1,
            NutritionItem.entries[idx + 1],
        )
    }
}
