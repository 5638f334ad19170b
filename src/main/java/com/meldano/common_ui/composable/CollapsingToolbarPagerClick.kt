/*
 * Click handler that, when invoked, launches a coroutine in coroutineScope to animate pagerState
 * to the fixed index it was built with.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CollapsingToolbarPagerClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
