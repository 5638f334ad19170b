package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyListState

/**
 * Collapsed once the first list item has scrolled out of view.
 */
internal class CollapsedStateLambda(private val scrollState: LazyListState) : () -> Boolean {
    /**
     * Partial scrolling within the first item still counts as expanded.
     */
    override fun invoke(): Boolean = scrollState.firstVisibleItemIndex > 0
}
