/*
 * Builds scrolling screens where a large title header shrinks into a pinned top bar as the user
 * scrolls, optionally with a tab row and horizontal pager underneath. A LazyColumn holds
 * CollapsedTopBar as a sticky header and ExpandedTopBar as the next item. Both read the list's
 * first visible index and scroll offset, so the small title fades in as the large one fades out
 * over the same scroll range. CollapsingToolbarPager sits below them, and its nested scroll
 * connection feeds upward drags to the outer list before the page sees them. The pager changes
 * page on a tab click, or animates to triggeredPage and then calls onTriggered.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.screenWidth
import com.meldano.common_ui.util.composable.toPx

import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the tab row and pager without a title header, reporting each target page and animating to
 * triggeredPage when one is given.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnimatedTabPager(
    tabStateList: List<TabState>,
    initialPage: Int = 0,
    screenHeight: Dp,
    showTab: Boolean = true,
    fitTabWidth: Boolean = false,
    triggeredPage: Int? = null,
    onTriggered: () -> Unit = {},
    onTargetPageChanged: (Int) -> Unit = {},
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // With showTab false the pager has exactly one page, so pageContent only ever receives page 0
    // and tabStateList does not set the page count.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = {
            if (showTab) tabStateList.size else 1
        }
    )
    val currentPage = pagerState.currentPage
    // Keyed on targetPage rather than currentPage, so the callback fires as soon as a swipe or
    // animation picks its destination, before the page settles.
    LaunchedEffect(pagerState.targetPage) {
        onTargetPageChanged(pagerState.targetPage)
    }
    // The effect is keyed on the value, so setting the same page twice in a row does not run it
    // again; it reruns only after triggeredPage moves to another value, such as null.
    LaunchedEffect(triggeredPage) {
        if (triggeredPage != null) {
            pagerState.animateScrollToPage(triggeredPage)
            onTriggered()
        }
    }

    CollapsingToolbarPager(
        showTab = showTab,
        screenHeight = screenHeight,
        selectedTabIndex = currentPage,
        tabStateList = tabStateList,
        fitTabWidth = fitTabWidth,
        coroutineScope = coroutineScope,
        pagerState = pagerState,
        scrollState = listState,
        pageContent = pageContent,
    )
}

/**
 * Puts a pinned collapsed bar and a scrolling expanded header ahead of the caller's items in one
 * LazyColumn; headerSizeState, when given, receives the header height in pixels.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnimatedToolbarLazyColumn(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    showFadeLine: Boolean = true,
    navigationButton: NavigationButton = NavigationButton.None,
    onNavigationClick: () -> Unit = {},
    title: String,
    collapsedTitle: String? = null,
    trailing: @Composable RowScope.() -> Unit = {},
    collapsedTopBarContent: @Composable BoxScope.() -> Unit = {},
    expandedTopBarContent: @Composable () -> Unit = {},
    headerSizeState: MutableState<Float>? = null,
    content: LazyListScope.() -> Unit,
) {
    // isCollapsed turns true once the first visible item is past index 0, the sticky header slot;
    // before that, scrollOffset is how many pixels have scrolled into that slot and drives the
    // fades.
    val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    val isCollapsed = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

    // The theme background comes before the caller's modifier, so it also fills any padding the
    // caller adds.
    LazyColumn(
        modifier = Modifier
            .background(VCTheme.colors.background)
            .then(modifier),
        state = listState
    ) {
        // The collapsed bar and collapsedTopBarContent share one Box, so that content is drawn
        // over the bar and stays pinned with it.
        stickyHeader {
            Box {
                CollapsedTopBar(
                    navigationButton = navigationButton,
                    onNavigationClick = onNavigationClick,
                    trailing = trailing,
                    title = collapsedTitle ?: title,
                    isCollapsed = isCollapsed.value,
                    scrollOffset = scrollOffset.value,
                    showFadeLine = showFadeLine,
                )
                collapsedTopBarContent()
            }
        }
        item {
            // Converted here because the size callback below works in pixels; at density 3, 56dp
            // gives 168f.
            val collapsedHeight = COLLAPSED_TOP_BAR_HEIGHT.toPx()
            Box(
                modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                    if (headerSizeState != null) {
                        // While collapsed it reports the fixed bar height instead of the measured
                        // expanded header, so the stored value follows the header height the user
                        // actually sees.
                        val size =
                            if (isCollapsed.value) collapsedHeight else layoutCoordinates.size.height.toFloat()
                        headerSizeState.value = size
                    }
                }
            ) {
                ExpandedTopBar(
                    title = title,
                    isCollapsed = isCollapsed.value,
                    scrollOffset = scrollOffset.value,
                    expandedTopBarTopContent = expandedTopBarContent
                )
            }
        }
        // Caller items follow the two header items, starting at list index 2.
        content()
    }
}

@Preview
@Composable
internal fun AnimatedToolbarLazyColumnPreview() {
    VirtualCareTheme {
        AnimatedToolbarLazyColumn(
            listState = rememberLazyListState(),
            title = "TITLE",
        ) {
            items(20) { index ->
                Text(text = "ITEM $index")
            }
        }
    }
}

/**
 * Combines the collapsing title header with a tab pager in one LazyColumn; it measures its own
 * height through BoxWithConstraints so the pager can fill the space left under the pinned bar.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnimatedToolbarTabPager(
    title: String,
    tabStateList: List<TabState>,
    initialPage: Int = 0,
    showFadeLine: Boolean = true,
    showTab: Boolean = true,
    fitTabWidth: Boolean = false,
    triggeredPage: Int? = null,
    onTriggered: () -> Unit = {},
    navigationButton: NavigationButton = NavigationButton.None,
    onNavigationClick: () -> Unit = {},
    expandedTopBarTopContent: @Composable () -> Unit = {},
    expandedTopBarBottomContent: @Composable () -> Unit = {},
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) = BoxWithConstraints {
    val coroutineScope = rememberCoroutineScope()
    // maxHeight is the height available to this screen and is used to size the pager item below.
    val pageHeight = maxHeight
    val listState = rememberLazyListState()
    val scrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    val isCollapsed = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = {
            if (showTab) tabStateList.size else 1
        }
    )
    val currentPage = pagerState.currentPage
    LaunchedEffect(triggeredPage) {
        if (triggeredPage != null) {
            pagerState.animateScrollToPage(triggeredPage)
            onTriggered()
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        stickyHeader {
            CollapsedTopBar(
                modifier = Modifier.zIndex(if (showTab) 1f else 0f),
                navigationButton = navigationButton,
                onNavigationClick = onNavigationClick,
                trailing = {},
                title = title,
                isCollapsed = isCollapsed.value,
                scrollOffset = scrollOffset.value,
                showFadeLine = showFadeLine || (showTab && isCollapsed.value)
            )
        }
        item {
            ExpandedTopBar(
                title = title,
                isCollapsed = isCollapsed.value,
                scrollOffset = scrollOffset.value,
                expandedTopBarTopContent = expandedTopBarTopContent,
                expandedTopBarBottomContent = expandedTopBarBottomContent
            )
        }
        item {
            CollapsingToolbarPager(
                showTab = showTab,
                screenHeight = pageHeight - COLLAPSED_TOP_BAR_HEIGHT,
                selectedTabIndex = currentPage,
                tabStateList = tabStateList,
                fitTabWidth = fitTabWidth,
                coroutineScope = coroutineScope,
                pagerState = pagerState,
                scrollState = listState,
                pageContent = pageContent,
            )
        }
    }
}

@Preview
@Composable
fun AnimatedToolbarTabPagerPreview() {
    // Two tabs built from string resources; remember keeps the same list across recompositions.
    val list = remember {
        listOf(R.string.normal, R.string.hospital_group).map { TabState(tabName = it) }
    }
    VirtualCareTheme {
        AnimatedToolbarTabPager(
            title = "TITLE",
            tabStateList = list,
        ) { page ->
            Text(text = "PAGE $page")
        }
    }
}

/**
 * Draws the optional tab row above a HorizontalPager and sends page scrolls through the outer list
 * first.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CollapsingToolbarPager(
    showTab: Boolean,
    screenHeight: Dp,
    selectedTabIndex: Int,
    tabStateList: List<TabState>,
    fitTabWidth: Boolean,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    scrollState: LazyListState,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // A LazyColumn item gets unbounded height, so this fixed height is what gives the pager's
    // fillMaxHeight a limit.
    Column(
        modifier = Modifier.height(screenHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showTab) {
            ScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                containerColor = VCTheme.colors.surface,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabIndicator(currentTabPosition = tabPositions[selectedTabIndex])
                },
                divider = {},
            ) {
                tabStateList.forEachIndexed { index, tabState ->
                    CollapsingToolbarTab(
                        text = stringResource(id = tabState.tabName),
                        selected = selectedTabIndex == index,
                        pageCount = tabStateList.size,
                        fitTabWidth = fitTabWidth,
                        showBadge = tabState.showBadge.value,
                        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } }
                    )
                }
            }
        }
        // Upward scrolls are first consumed by the outer list so the toolbar collapses before the page scrolls.
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                /**
                 * Upward drags arrive with a negative y, and the list scrolls forward with a
                 * positive delta, so the sign is flipped going in and again on the amount
                 * consumed. For example, with y = -40 and the list absorbing 25, this returns -25
                 * and the page gets the remaining -15. Downward drags go to the page first.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    return if (available.y > 0) Offset.Zero else Offset(
                        x = 0f,
                        y = -scrollState.dispatchRawDelta(-available.y)
                    )
                }
            }
        }
        // nestedScroll here makes scrolls from inside each page pass through the connection above
        // before the page handles them.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxHeight()
                .nestedScroll(nestedScrollConnection),
            verticalAlignment = Alignment.Top,
            pageContent = pageContent
        )
    }
}

/**
 * One tab with a badge and label; with fitTabWidth its content is sized so every tab has the same
 * share of screenWidth.
 */
@Composable
private fun CollapsingToolbarTab(
    text: String,
    selected: Boolean,
    pageCount: Int,
    fitTabWidth: Boolean = false,
    showBadge: Boolean,
    onClick: () -> Unit
) {
    val padding = 16.dp
    // Each tab keeps 16dp of padding on both sides. With screenWidth 360dp and 2 pages this gives
    // (360 - 64) / 2 = 148dp.
    val tabWidth = (screenWidth - padding * 2 * pageCount) / pageCount
    val contentColor = VCTheme.colors.surface
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = Modifier.height(50.dp),
        selectedContentColor = contentColor,
        text = {
            Box(
                modifier = Modifier.conditional(fitTabWidth) {
                    width(tabWidth)
                },
                contentAlignment = Alignment.Center
            ) {
                // The badge and label slots come from collapsingToolbarTabBadge and
                // collapsingToolbarTabLabel, with showBadge and selected passed in.
                BadgedBox(
                    badge = collapsingToolbarTabBadge(showBadge),
                    content = collapsingToolbarTabLabel(selected, text),
                )
            }
        },
    )
}

/**
 * The pinned bar. Its title and bottom line fade in with scrolling and stay fully shown once
 * isCollapsed is true.
 */
@Composable
internal fun CollapsedTopBar(
    modifier: Modifier = Modifier,
    navigationButton: NavigationButton = NavigationButton.None,
    onNavigationClick: () -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
    title: String,
    isCollapsed: Boolean,
    scrollOffset: Int,
    showFadeLine: Boolean,
) {
    val buffer = SCROLL_BUFFER
    val fadeRange = COLLAPSED_TOP_BAR_HEIGHT.toPx()
    // No fade happens during the first SCROLL_BUFFER pixels. At density 3 (fadeRange 168f), an
    // offset of 114 gives scrollDiff 84 and alpha 0.5, and alpha reaches 1 at an offset of 198.
    val scrollDiff = if (scrollOffset > buffer) scrollOffset - buffer else 0f
    val alpha =
        if (isCollapsed) minOf(1f, 1f) else minOf(scrollDiff / fadeRange, 1f)
    val titleColor = VCTheme.colors.onBackground0.copy(alpha = minOf(alpha, 1f))
    // The line ends at most 8 percent opaque, following the same alpha curve.
    val lineColor = VCTheme.colors.secondaryLine.copy(alpha = minOf(alpha * 0.08f, 0.08f))

    val defaultStartPadding = 16.dp
    // With an icon the start padding is 0, and the IconButton's own 4dp padding and touch area set
    // the inset instead.
    val startPadding = remember {
        mutableStateOf(
            value = if (navigationButton.icon != null) 0.dp else defaultStartPadding
        )
    }

    Box(
        modifier = modifier
            .background(VCTheme.colors.background)
            .height(COLLAPSED_TOP_BAR_HEIGHT),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(VCTheme.colors.background)
                .height(COLLAPSED_TOP_BAR_HEIGHT)
                .padding(start = startPadding.value, end = defaultStartPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon button is drawn only when navigationButton has an icon.
            navigationButton.icon?.let { iconId ->
                IconButton(
                    onClick = onNavigationClick,
                    modifier = Modifier.padding(horizontal = 4.dp)
                ) {
                    Icon(
                        painter = painterResource(id = iconId),
                        contentDescription = null,
                        modifier = Modifier.clip(shape = CircleShape),
                        tint = VCTheme.colors.onSurface0
                    )
                }
            }
            // weight(1f) lets the title take all remaining width, which pushes the trailing row to
            // the end and shortens long titles with an ellipsis.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = titleColor,
                style = VCTheme.typo.title3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Row(
                modifier = Modifier.padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                content = trailing,
            )
        }
        // The divider is drawn inside the Box at its bottom edge, over the bar, without adding
        // height.
        if (showFadeLine) {
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 1.dp,
                color = lineColor
            )
        }
    }
}

/**
 * The large title header. Its title and bottom content fade out twice as fast as CollapsedTopBar
 * fades in, while expandedTopBarTopContent always stays fully visible.
 */
@Composable
internal fun ExpandedTopBar(
    title: String,
    isCollapsed: Boolean,
    scrollOffset: Int,
    expandedTopBarTopContent: @Composable () -> Unit = {},
    expandedTopBarBottomContent: @Composable () -> Unit = {},
) {
    val buffer = SCROLL_BUFFER
    val fadeRange = COLLAPSED_TOP_BAR_HEIGHT.toPx()
    val scrollDiff = if (scrollOffset > buffer) scrollOffset - buffer else 0f
    // The factor of 2 makes it fully transparent after half of fadeRange; at density 3, scrollDiff
    // 42 gives 0.5 and 84 gives 0.
    val alpha = if (isCollapsed) 0f else max(1f - scrollDiff * 2f / fadeRange, 0f)
    val titleColor = VCTheme.colors.onBackground0.copy(alpha = minOf(alpha, 1f))
    val height = if (isCollapsed) {
        Modifier.height(COLLAPSED_TOP_BAR_HEIGHT)
    } else {
        Modifier.wrapContentHeight()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        expandedTopBarTopContent()
        Text(
            title,
            color = titleColor,
            style = VCTheme.typo.title1B
        )
        // graphicsLayer applies the same alpha to all of the caller's bottom content, including
        // anything drawn with its own colors.
        Box(
            modifier = Modifier.graphicsLayer {
                this.alpha = alpha
            },
            contentAlignment = Alignment.TopStart
        ) {
            expandedTopBarBottomContent()
        }
    }
}

/**
 * Pixels of firstVisibleItemScrollOffset that must pass before either bar starts to fade.
 */
const val SCROLL_BUFFER = 30f
/**
 * Used both as the pinned bar's height and as the scroll distance over which the bars fade.
 */
val COLLAPSED_TOP_BAR_HEIGHT = 56.dp
val PAGE_NON_CONTENT_HEIGHT = 526.dp
