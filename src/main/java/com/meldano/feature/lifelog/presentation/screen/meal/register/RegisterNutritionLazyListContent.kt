/*
 * Builds the list body of the nutrition entry screen: one row per NutritionItem entry, then an
 * optional request checkbox, then a closing spacer. Every row gets the same focus requester map,
 * the snapshot map of entered text, the list state and the coroutine scope, so any row can move
 * focus and scroll the list. scrollWithFocus is the helper that does that: it launches on the
 * given scope, requests focus for a row, then animates the scroll.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.util.toPx
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import com.meldano.feature.lifelog.presentation.model.NutritionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LazyListScope.registerNutritionLazyListContent(
    foodNutritionState: FoodNutritionState?,
    focusRequesterMap: Map<NutritionItem, FocusRequester>,
    nutritionItemStateMap: SnapshotStateMap<NutritionItem, String>,
    horizontalPaddingModifier: Modifier,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    inTakeUnit: MutableState<IntakeUnit>,
    isRequestOn: MutableState<Boolean>,
    gradientHeight: Float,
) {
    // Rows follow the declaration order of NutritionItem.entries, and because they are the first
    // items emitted, each row's index is also its position in the LazyList.
    val nutritions = NutritionItem.entries
    itemsIndexed(
        items = nutritions,
        itemContent = { index, _ ->
            with(
                NutritionItemsIndexedContent(
                    items = nutritions,
                    focusRequesterMap = focusRequesterMap,
                    nutritionItemStateMap = nutritionItemStateMap,
                    horizontalPaddingModifier = horizontalPaddingModifier,
                    focusManager = focusManager,
                    coroutineScope = coroutineScope,
                    listState = listState,
                    foodNutritionState = foodNutritionState,
                    inTakeUnit = inTakeUnit,
                )
            ) { invoke(index) }
        },
    )
    // The checkbox row is added only when no FoodNutritionState is passed in, so with a state the
    // spacer directly follows the last nutrition row.
    if (foodNutritionState == null) {
        item { with(RequestCheckBoxItem(horizontalPaddingModifier, isRequestOn)) { invoke() } }
    }
    // The spacer is always the last item, and its height is the gradientHeight number taken as dp.
    item { with(GradientSpacerItem(gradientHeight.dp)) { invoke() } }
}

/**
 * The index should be the row's position in the list, because the scroll target is counted from
 * it.
 */
fun scrollWithFocus(
    scope: CoroutineScope,
    focusRequesterMap: Map<NutritionItem, FocusRequester>,
    listState: LazyListState,
    index: Int,
    item: NutritionItem,
) {
    // Focus is requested before scrolling. The scroll then targets two items past the row, pulled
    // back by 60 dp converted to pixels; for example, index 3 scrolls to item 5.
    scope.launch {
        // 1. 해당 항목에 포커스 요청
        focusRequesterMap[item]?.requestFocus() ?: FocusRequester().requestFocus()

        // 2. 스크롤 보정
        listState.animateScrollToItem(
            index = index + 2,
            scrollOffset = -60.dp.toPx().toInt(),
        )
    }
}
