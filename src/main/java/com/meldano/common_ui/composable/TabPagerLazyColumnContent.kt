/*
 * Builds the rows of a lazy list that puts a collapsing top bar above a pager. When invoked with a
 * LazyListScope, it adds three entries in order: a sticky collapsed bar, a scrolling expanded bar,
 * and then the pager. The pager is a sticky header only when tabs are shown. The collapse flag and
 * scroll offset are read through State objects inside the item lambdas, so those items can
 * recompose when the values change. The pager receives the same pagerState, scrollState and
 * coroutine scope that the caller supplies.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.widget.NavigationButton

import kotlinx.coroutines.CoroutineScope

/**
 * Every input is captured as a constructor value, so an instance can be passed wherever a
 * (LazyListScope) -> Unit builder is expected.
 */
internal class TabPagerLazyColumnContent(
    private val showTab: Boolean,
    private val navigationButton: NavigationButton,
    private val onNavigationClick: () -> Unit,
    private val title: String,
    private val showFadeLine: Boolean,
    private val isCollapsed: State<Boolean>,
    private val scrollOffset: State<Int>,
    private val expandedTopBarTopContent: @Composable () -> Unit,
    private val expandedTopBarBottomContent: @Composable () -> Unit,
    private val screenHeight: Dp,
    private val selectedTabIndex: Int,
    private val tabStateList: List<TabState>,
    private val fitTabWidth: Boolean,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val scrollState: LazyListState,
    private val pageContent: @Composable PagerScope.(page: Int) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * stickyHeader is marked with ExperimentalFoundationApi, so this opt-in is needed to call it.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        // Added first and as a sticky header, so the collapsed bar stays pinned at the top while
        // the later entries scroll.
        lazyColumn.stickyHeader {
            // Gives the header a fixed COLLAPSED_TOP_BAR_HEIGHT and anchors the bar at the
            // top-start corner.
            Box(
                modifier = Modifier
                    .height(COLLAPSED_TOP_BAR_HEIGHT),
                contentAlignment = Alignment.TopStart,
            ) {
                // The .value reads happen inside the header lambda, so only this content re-reads
                // them when isCollapsed or scrollOffset changes.
                CollapsedTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    navigationButton = navigationButton,
                    onNavigationClick = onNavigationClick,
                    title = title,
                    isCollapsed = isCollapsed.value,
                    scrollOffset = scrollOffset.value,
                    showFadeLine = showFadeLine,
                )
            }
        }

        // A plain item, so the expanded bar scrolls away with the list content.
        lazyColumn.item {
            ExpandedTopBar(
                title = title,
                isCollapsed = isCollapsed.value,
                scrollOffset = scrollOffset.value,
                expandedTopBarTopContent = expandedTopBarTopContent,
                expandedTopBarBottomContent = expandedTopBarBottomContent,
            )
        }

        // Both branches pass identical arguments; only the kind of entry differs.
        if (showTab) {
            // With tabs shown, the pager becomes a sticky header, so it pins at the top once it is
            // reached instead of scrolling off.
            lazyColumn.stickyHeader {
                CollapsingToolbarPager(
                    showTab = showTab,
                    screenHeight = screenHeight,
                    selectedTabIndex = selectedTabIndex,
                    tabStateList = tabStateList,
                    fitTabWidth = fitTabWidth,
                    coroutineScope = coroutineScope,
                    pagerState = pagerState,
                    scrollState = scrollState,
                    pageContent = pageContent
                )
            }
        } else {
            // Without tabs, the pager is an ordinary item that scrolls with the rest of the list.
            lazyColumn.item {
                CollapsingToolbarPager(
                    showTab = showTab,
                    screenHeight = screenHeight,
                    selectedTabIndex = selectedTabIndex,
                    tabStateList = tabStateList,
                    fitTabWidth = fitTabWidth,
                    coroutineScope = coroutineScope,
                    pagerState = pagerState,
                    scrollState = scrollState,
                    pageContent = pageContent
                )
            }
        }
    }

}
