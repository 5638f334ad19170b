/*
 * Binds a list index and a nutrition item so that invoking the action passes them to
 * scrollWithFocus, along with the coroutine scope, focus requester map and list state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import com.meldano.feature.lifelog.presentation.model.NutritionItem

import kotlinx.coroutines.CoroutineScope

/**
 * 현재 항목으로 스크롤하고 포커스를 재요청한다.
 */
internal class ScrollToCurrentItemAction(
    private val idx: Int,
    private val item: NutritionItem,
    private val coroutineScope: CoroutineScope,
    private val focusRequesterMap: Map<NutritionItem, FocusRequester>,
    private val listState: LazyListState,
) : () -> Unit {

    override fun invoke() {
        // Unlike ScrollToNextItemAction, the stored idx and item are passed as given, not
        // advanced.
        scrollWithFocus(
            coroutineScope,
            focusRequesterMap,
            listState,
            idx,
            item,
        )
    }
}
