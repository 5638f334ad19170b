/*
 * When a page index is given, animates the pager to that page and then calls onTriggered; a null
 * index does nothing.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
private suspend fun animatedToolbarTabPagerScroll(triggeredPage: Int?, pagerState: PagerState, onTriggered: () -> Unit) {
    triggeredPage?.let { page ->
        pagerState.animateScrollToPage(page)
        onTriggered()
    }
}
