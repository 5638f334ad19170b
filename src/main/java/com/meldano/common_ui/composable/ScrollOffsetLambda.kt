/*
 * Returns, on each call, the first visible item's scroll offset in pixels, read from the
 * LazyListState.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollOffsetLambda(private val scrollState: LazyListState) : () -> Int {
    override fun invoke(): Int = scrollState.firstVisibleItemScrollOffset
}
