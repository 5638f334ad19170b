/*
 * Works out how far the list should scroll after an item changes height and stores the result in
 * scrollValue. The gap comes from the item's old and new heights, the screen height and
 * excludingHeight. It acts only when shouldScroll is true and the list is not already scrolling.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class ScrollToGap(
    private val listState: LazyListState,
    private val screenHeight: Float,
    private val shouldScroll: MutableState<Boolean>,
    private val excludingHeight: MutableFloatState,
    private val scrollValue: MutableFloatState
) : suspend (Float, Float) -> Unit {

    override suspend fun invoke(originItemHeight: Float, modifiedItemHeight: Float) {
        if (shouldScroll.value && !listState.isScrollInProgress) {
            scrollValue.value = calculateScrollGap(
                listState,
                originItemHeight,
                modifiedItemHeight,
                screenHeight,
                excludingHeight.value
            )
            // Clearing the flag makes later height changes do nothing until shouldScroll is set to
            // true again.
            shouldScroll.value = false
        }
    }
}
