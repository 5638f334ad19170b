/*
 * Draws a tappable chart of vertical bars, each stacked from percentage segments: upper segments
 * end at a shared baseline and lower segments hang beneath it. A popup lists the values of the
 * tapped bar. VerticalStackedBarChart copies the state items into a snapshot list and measures its
 * own box, the bar row and the popup. It lays out one VerticalStackedBar canvas per item, and each
 * canvas calls drawVerticalStackedBar to paint the segments and learn where the stack ends. Taps
 * go through changeFocused, which rewrites the list so at most one item is focused and mirrors
 * that item into focusedItem. A LaunchedEffect then places the popup beside the bar once every
 * size is known.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import com.meldano.common_ui.R
import com.meldano.feature.report.data.dto.Tir
import com.meldano.feature.report.data.dto.TirDto
import com.meldano.feature.report.presentation.detail.analysis.tir.toUiModel
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.chart.FootNoteData
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.LocalDate
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toPx
import com.meldano.common_ui.util.composable.conditional
import com.meldano.feature.report.presentation.detail.composable.chart.ChartBackground
import com.meldano.feature.report.presentation.detail.composable.chart.DividerConfig
import com.meldano.feature.report.presentation.detail.composable.chart.FootNote
import com.meldano.feature.report.presentation.detail.composable.chart.NameTag
import com.meldano.feature.report.presentation.detail.composable.chart.drawVerticalDash

@Composable
fun StackedBarDetailPopup(
    modifier: Modifier = Modifier,
    focusedItem: VerticalStackedBar,
) {
    // Only non-null values are counted here; the rows below still list every element, and null or
    // zero values are shown in the gray color.
    val barElements = focusedItem.elements.mapNotNull { it.value }
    // With no values the popup emits nothing, so the caller's modifiers, including its size
    // callback, are never applied.
    if (barElements.isEmpty()) return

    // Height of the name/value row in px. It is fed back as the minimum height of both columns so
    // they match and SpaceBetween puts each name level with its value.
    val height = remember {
        mutableFloatStateOf(0f)
    }
    Box(
        modifier = modifier
            .wrapContentHeight(unbounded = true)
            .wrapContentWidth()
            .border(1.dp, VCTheme.colors.onSurface70, RoundedCornerShape(12.dp))
            .background(VCTheme.colors.surface99, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The measured height takes effect in the next composition, where the taller column's
            // height becomes both columns' minimum.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .onSizeChanged { intSize ->
                        height.floatValue = intSize.height.toFloat()
                    },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .heightIn(min = height.floatValue.toDp()),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A positive value uses the element's own name color; a null or zero value
                    // falls back to onSurface70.
                    focusedItem.elements.forEach { item ->
                        val color =
                            if ((item.value ?: 0f) > 0f) item.nameColor else VCTheme.colors.onSurface70
                        Text(
                            text = item.name,
                            style = VCTheme.typo.subhead.copy(
                                color = color
                            )
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .heightIn(min = height.floatValue.toDp()),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Values follow the same order and color rule as the names, so each row pairs
                    // with the name beside it.
                    focusedItem.elements.forEach { item ->
                        val color =
                            if ((item.value ?: 0f) > 0f) item.nameColor else VCTheme.colors.onSurface70
                        Text(
                            text = item.valueStr,
                            modifier = Modifier.weight(1f, fill = false),
                            style = VCTheme.typo.subhead.copy(
                                color = color
                            )
                        )
                    }
                }
            }
            Text(
                text = focusedItem.detailName,
                style = VCTheme.typo.caption1B.copy(color = VCTheme.colors.onSurface0)
            )
        }
    }
}

/**
 * One weighted canvas slot per item; a null item keeps an empty slot of equal width and gets no
 * click handler.
 */
@Composable
fun RowScope.VerticalStackedBar(
    modifier: Modifier = Modifier,
    item: VerticalStackedBar?,
    barHeight: Float,
    chartUnit: Float,
    barCornerRadius: Float,
    gap: Float,
    dividerConfig: DividerConfig,
    changeFocused: (VerticalStackedBar) -> Unit,
    barWidthState: MutableFloatState,
) {
    // weight(1f) splits the row evenly, which the popup placement relies on when it divides chart
    // width by item count. Every bar writes its canvas width into the same shared state while
    // drawing, so it holds the width of whichever bar drew last.
    Canvas(
        modifier = modifier.weight(1f)
            .fillMaxHeight()
            .conditional(item != null) {
                // The !! is only evaluated when the conditional attached the click, that is, when
                // item is non-null.
                noRippleClickable { changeFocused(item!!) }
            },
        onDraw = {
            barWidthState.floatValue = size.width
            item?.let {
                // The result is the y of the stack's bottom in canvas px, or 0 when the item has
                // no values.
                val stackedBarHeight = drawVerticalStackedBar(
                    barHeight = barHeight,
                    chartUnit = chartUnit,
                    radius = barCornerRadius,
                    gap = gap,
                    item = it
                )
                // The returned bottom is passed to drawVerticalDash with the divider color and
                // width, so the dash follows how far this bar's stack reaches.
                drawVerticalDash(
                    dividerConfig.color,
                    0f,
                    0f,
                    stackedBarHeight,
                    dividerConfig.width
                )
            }
        }
    )
}

/**
 * Chart entry point; all interaction state lives here, and the focus state is discarded whenever
 * state.items changes.
 */
@Composable
fun VerticalStackedBarChart(
    modifier: Modifier = Modifier,
    state: VerticalStackedBarChartState,
) {
    // Width of the outer Box in px; the popup is kept inside it and its maximum width is tied to
    // it.
    val parentWidth = remember { mutableFloatStateOf(0f) }
    // A snapshot copy lets focus toggles replace items and trigger recomposition. Keying it on
    // state.items means a new item list drops any previous focus.
    val mutableItems = remember(state.items) {
        state.items.toMutableStateList()
    }

    val barHeight = state.barHeight.toPx()
    // Pixels per percent: a 200 px bar height gives 2 px per unit, matching the 0 to 100 scale
    // used by drawVerticalStackedBar.
    val chartUnit = barHeight / 100
    val gap = state.gap.toPx()
    val barCornerRadius = state.barCornerRadius.toPx()

    // Tallest sum of lower segments across items, in px. For example, lower values 10 and 5 at 2
    // px per unit give 30 px. This is added below barHeight so lower segments fit under the
    // baseline.
    val lowerChartBarHeight = mutableItems.maxOfOrNull { item ->
        item.elements.filter { it.isLower }.mapNotNull { it.value }.sum() * chartUnit
    } ?: 0f
    val chartContentHeight = barHeight.toDp() + lowerChartBarHeight.toDp()

    // True only when some lower element has a positive value.
    val hasLower = mutableItems.any { item ->
        item.elements.any { it.isLower && (it.value ?: 0f) > 0 }
    }

    // Size of the bar row in px; zero until the row has been measured.
    val chartSize = remember {
        mutableStateOf(Size(0f, 0f))
    }
    val barItemWidthState = remember {
        mutableFloatStateOf(0f)
    }
    // Keyed like mutableItems so focus never refers to an item from an older list.
    val focusedItem = remember(state.items) {
        mutableStateOf<VerticalStackedBar?>(null)
    }
    val popupSize = remember {
        mutableStateOf(Size(0f, 0f))
    }
    // Float.MAX_VALUE marks an offset that has not been computed yet; the popup stays transparent
    // while it holds that value.
    val popupXOffset = remember {
        mutableFloatStateOf(0f)
    }
    val popupYOffset = remember {
        mutableFloatStateOf(0f)
    }
    val popupMargin = 4.dp.toPx()
    val showDetailPopup = remember { mutableStateOf(false) }

    // Re-runs when the focus or either measured size changes. The popup is composed and measured
    // while still transparent, so its size arrives before it is shown.
    LaunchedEffect(
        focusedItem.value,
        popupSize.value,
        chartSize.value
    ) {
        if (focusedItem.value == null) {
            return@LaunchedEffect
        }
        // A zero size means layout has not reported yet; the later size change relaunches the
        // effect.
        if (popupSize.value.height == 0f || chartSize.value.height == 0f || chartSize.value.width == 0f) {
            return@LaunchedEffect
        }
        // changeFocused only stores focused items, so this branch merely hides the popup if an
        // unfocused item is ever held.
        if (focusedItem.value?.focused == false) {
            showDetailPopup.value = false
            return@LaunchedEffect
        }

        // indexOf matches by equality, so the stored item must equal its entry in mutableItems;
        // changeFocused writes both from the same copy.
        val index = mutableItems.indexOf(focusedItem.value).toFloat()
        // Bars at or left of the middle open the popup to their right and the rest to their left.
        // With 7 items lastIndex/2 is 3, so indices 0 to 3 open rightward.
        val isLowerHalf = index <= (mutableItems.lastIndex / 2f)
        val barWidth = chartSize.value.width / mutableItems.size
        // A third of the slot, matching drawVerticalStackedBar, which draws the bar in the slot's
        // middle third.
        val gap = barWidth / 3f
        val left = if (isLowerHalf) {
            // Example: a 700 px row with 7 bars gives a 100 px slot and a 33.3 px third. Index 2
            // places the popup at 200 + 66.7 + margin, just past the bar's right edge.
            val leftPos = barWidth * index + gap * 2 + popupMargin
            val overflow = leftPos + popupSize.value.width - parentWidth.floatValue
            // On overflow the popup shifts left by exactly the overflow, so its right edge meets
            // parentWidth.
            if (leftPos + popupSize.value.width > parentWidth.floatValue) {
                leftPos - overflow
            } else {
                leftPos
            }
        } else {
            // Puts the popup's right edge one margin left of the bar's left edge. Index 5 with a
            // 200 px popup and an 8 px margin gives 500 + 33.3 − 200 − 8 = 325.3; a negative
            // result is clamped to 0.
            val rightPos = barWidth * index + gap - popupSize.value.width - popupMargin
            if (rightPos < 0f) {
                0f
            } else rightPos
        }

        popupXOffset.floatValue = left
        // Centers the popup vertically on the bar row.
        popupYOffset.floatValue = (chartSize.value.height - popupSize.value.height) / 2
        // This flag plus the real offset replacing MAX_VALUE is what makes the popup opaque.
        showDetailPopup.value = focusedItem.value?.focused == true
    }

    Box(
        modifier = modifier.onSizeChanged {
            parentWidth.floatValue = it.width.toFloat()
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                val chartBackgroundConfig = state.chartBackgroundConfig.copy(hasLower)
                ChartBackground(
                    chartHeight = barHeight,
                    baselineYOffset = gap,
                    config = chartBackgroundConfig
                ) {
                    // The row is barHeight plus lowerChartBarHeight tall, and each canvas fills
                    // it, so canvas y = barHeight is the baseline that lower segments extend
                    // below.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(chartContentHeight)
                            .onSizeChanged {
                                // The popup effect divides this width by the item count.
                                chartSize.value = Size(it.width.toFloat(), it.height.toFloat())
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each tap passes the item as currently stored in mutableItems, which lets
                        // changeFocused find it by equality.
                        mutableItems.forEach { barItem ->
                            VerticalStackedBar(
                                item = barItem,
                                barHeight = barHeight,
                                chartUnit = chartUnit,
                                barCornerRadius = barCornerRadius,
                                gap = gap,
                                dividerConfig = state.dividerConfig,
                                changeFocused = {
                                    changeFocused(mutableItems, focusedItem, popupXOffset, it)
                                },
                                barWidthState = barItemWidthState
                            )
                        }
                    }
                }
            }
            // Extra top padding is added only when some item has lower segments.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = if (lowerChartBarHeight == 0f) 0.dp else 8.dp),
                thickness = 1.dp,
                color = VCTheme.colors.secondaryLine
            )
            // Tags are taken from each item's name and name color in bar order.
            val tagData = mutableItems.map { it.name to it.nameColor }
            NameTag(tagData, state.groupingUnit, state.dividerConfig)
            state.footNoteData?.let {
                FootNote(it)
            }
        }
        // The popup is composed whenever an item is focused, even before it is placed, so it can
        // be measured; alpha decides whether it is seen.
        focusedItem.value?.let { item ->
            StackedBarDetailPopup(
                modifier = Modifier
                    .onSizeChanged {
                        // Feeds the placement effect; a new popup size re-runs the placement.
                        popupSize.value = Size(it.width.toFloat(), it.height.toFloat())
                    }
                    .offset(
                        x = popupXOffset.floatValue.toDp(),
                        y = popupYOffset.floatValue.toDp()
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .noRippleClickable {
                        // Tapping the popup toggles the focused item off, which clears focusedItem
                        // and removes the popup.
                        changeFocused(mutableItems, focusedItem, popupXOffset, item)
                    }
                    .widthIn(max = parentWidth.floatValue.toDp())
                    .alpha(if (showDetailPopup.value && popupXOffset.floatValue != Float.MAX_VALUE) 1f else 0f),
                focusedItem = item
            )
        }
    }
}

/**
 * Toggles focus on barItem and clears it on every other item, leaving at most one focused entry.
 * barItem must equal an entry of mutableItems.
 */
internal fun changeFocused(
    mutableItems: MutableList<VerticalStackedBar>,
    focusedItem: MutableState<VerticalStackedBar?>,
    popupXOffset: MutableFloatState,
    barItem: VerticalStackedBar
) {
    val index = mutableItems.indexOf(barItem)
    // The index is taken before this step, because afterwards a focused barItem no longer equals
    // any entry.
    mutableItems.replaceAll { item ->
        item.copy(focused = false)
    }
    // Flips barItem's own flag: tapping the focused bar unfocuses it, and tapping any other bar
    // focuses it.
    mutableItems[index] = mutableItems[index].copy(
        focused = !barItem.focused
    )
    // Only a focused copy is stored; toggling off stores null.
    focusedItem.value = mutableItems[index].takeIf { it.focused }
    // Resets the offset to the MAX_VALUE marker, so the popup stays transparent until the effect
    // computes a position for the new item instead of showing at the previous bar's position.
    popupXOffset.floatValue = Float.MAX_VALUE
}

/**
 * Preview sample: one week of TIR bars (very high, high, target, low, very low, in %) mapped the way the TIR screen maps
 * its data, with the 70% footnote.
 */
@Composable
private fun sampleTirChartState(context: Context, vararg days: List<Float>): VerticalStackedBarChartState {
    val resource = AccessResourceUseCase(context)
    val start = LocalDate.of(2024, 10, 11)
    // Each vararg list becomes one Tir built from its first five values, dated one day after the
    // previous list.
    val tirs = days.mapIndexed { i, v -> Tir(v[0], v[1], v[2], v[3], v[4], start.plusDays(i.toLong())) }
    // The elements of the mapped UI model become the chart's bars.
    val bars = TirDto("", null, null, "", 70f, emptyList(), tirs).toUiModel(DurationType.Weekly.dataSize, resource).elements
    return rememberVerticalStackedBarChartState(
        items = bars,
        footNoteData = FootNoteData(resource.string(R.string.more_recommendation_percent, 70), VCTheme.colors.graphSafety10),
    )
}

/**
 * Seven varied days, including 1 percent values, which drawVerticalStackedBar draws as fixed 1 dp
 * slivers.
 */
@Composable
private fun mixedWeekChartState(context: Context) = sampleTirChartState(
    context, listOf(1f, 1f, 96f, 1f, 1f), listOf(0f, 0f, 20f, 3f, 77f), listOf(10f, 20f, 60f, 5f, 5f),
    listOf(0f, 5f, 90f, 5f, 0f), listOf(30f, 30f, 40f, 0f, 0f), listOf(0f, 0f, 100f, 0f, 0f), listOf(2f, 8f, 70f, 15f, 5f),
)

/**
 * Seven identical days, all in target range.
 */
@Composable
private fun allInRangeWeekChartState(context: Context) = sampleTirChartState(
    context, *Array(7) { listOf(0f, 0f, 100f, 0f, 0f) },
)

/**
 * Edge cases: stacks on one side only, a day with every value zero, 1 percent values at both ends
 * and an even five-way split.
 */
@Composable
private fun extremeWeekChartState(context: Context) = sampleTirChartState(
    context, listOf(50f, 50f, 0f, 0f, 0f), listOf(0f, 0f, 0f, 50f, 50f), listOf(0f, 0f, 0f, 0f, 0f),
    listOf(100f, 0f, 0f, 0f, 0f), listOf(0f, 0f, 0f, 0f, 100f), listOf(1f, 0f, 98f, 0f, 1f), listOf(20f, 20f, 20f, 20f, 20f),
)

/**
 * All three previews share the theme and size; only the sample week differs.
 */
@Composable
@Preview(showBackground = false)
fun VerticalStackedBarChartPreview_1() {
    VirtualCareTheme(true) {
        VerticalStackedBarChart(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .height(150.dp),
            state = mixedWeekChartState(context = LocalContext.current)
        )
    }
}

@Composable
@Preview(showBackground = false)
private fun VerticalStackedBarChartPreview_2() {
    VirtualCareTheme(true) {
        VerticalStackedBarChart(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .height(150.dp),
            state = allInRangeWeekChartState(context = LocalContext.current)
        )
    }
}

@Composable
@Preview(showBackground = false)
private fun VerticalStackedBarChartPreview_3() {
    VirtualCareTheme(true) {
        VerticalStackedBarChart(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .height(150.dp),
            state = extremeWeekChartState(context = LocalContext.current)
        )
    }
}

/**
 * Paints one item's segments top to bottom in the canvas's middle third and returns the y where
 * the stack ends. The height per unit is recomputed from the space and total still left, so
 * fixed-size slivers push the rest along instead of breaking the scale.
 */
fun DrawScope.drawVerticalStackedBar(
    barHeight: Float,
    chartUnit: Float,
    radius: Float,
    gap: Float,
    item: VerticalStackedBar
): Float {
    val allElements = item.elements.mapNotNull { it.value }
    // Returns 0 only when every value is null; all-zero values pass this check and then draw
    // nothing.
    if (allElements.isEmpty()) return 0f
    // 사이 여백
    var gapHeight = 0f
    val roundingRect = CornerRadius(radius, radius)
    val defaultPadding = CornerRadius(0f, 0f)

    // The first and last positive values decide which segments get rounded corners and which
    // 1-valued segments are narrowed.
    val firstIndex = item.elements.indexOfFirst {
        (it.value ?: 0f) > 0
    }
    val lastIndex = item.elements.indexOfLast {
        (it.value ?: 0f) > 0
    }

    // 캔버스 너비의 1/3: 왼쪽 여백이자 기본 bar 너비
    val layoutWidth = size.width / 3

    val upperTotal = item.elements.filter { !it.isLower }.mapNotNull { it.value }.sum()
    // The stack starts upperTotal units above barHeight so that the upper group ends at the
    // baseline. For example, barHeight 200 px, 2 px per unit and upperTotal 60 give upperTop 80,
    // and lower segments continue below 200.
    val upperTop = barHeight - (upperTotal * chartUnit)

    // 아직 그리지 않은 값의 합
    var remainingTotal = 100f
    // Distance below upperTop used so far, including the spacing gaps.
    var drawnHeight = 0f
    item.elements.forEachIndexed { index, it ->
        val value = it.value ?: return@forEachIndexed
        // Zero values are skipped without reducing remainingTotal.
        if (value == 0f) return@forEachIndexed
        // Only lower elements can set this; when it is set, the segment gives up two gaps instead
        // of one to leave room around the 1-valued sliver after it.
        val nextIsOne = it.isLower && index != lastIndex && item.elements.getOrNull(index + 1)?.value == 1f
        val drawnAreaHeight = barHeight - drawnHeight
        // This stays equal to chartUnit while each segment consumes exactly its value's share; a 1
        // dp sliver changes it. With barHeight 200 px, density 2.75 and gap 4, a first value of 1
        // consumes 2.75 + 4 = 6.75 px, so the next unit is 193.25 / 99 ≈ 1.95 px.
        val graphUnit = drawnAreaHeight / remainingTotal

        // 그릴 높이
        var barItemHeight = when {
            value == 1f -> 1.dp.toPx()
            // Upper and lower segments take their spacing gap out of their own share; it is added
            // back to drawnHeight after drawing.
            value > 0 && it.isUpper -> (graphUnit * value) - (if (nextIsOne) 2 * gap else gap)
            it.isLower -> (graphUnit * value) - (if (nextIsOne) 2 * gap else gap)
            value > 0 -> (graphUnit * value)
            else -> 0f
        }

        // bar 너비: 값이 1인 첫/마지막 요소는 90%로 줄인다
        val barWidth = if (value == 1f && (index == firstIndex || index == lastIndex)) {
            0.9f * layoutWidth
        } else {
            layoutWidth
        }

        val path = Path()
        // A lower segment is drawn one gap further down, so its spacing sits above it, while an
        // upper segment's spacing sits below it. The upper and lower groups are therefore
        // separated by two gaps.
        if (it.isLower && value > 0) {
            gapHeight = gap
        }
        // Centers the bar in the middle third: a 90 px canvas gives a third of 30 px, and a
        // narrowed 27 px bar starts at 31.5.
        val leftTop = Offset(layoutWidth + (layoutWidth - barWidth) / 2, upperTop + drawnHeight + gapHeight)
        val rect = Rect(leftTop, Size(barWidth, barItemHeight))
        // Top corners are rounded only on the first positive segment; bottom corners are rounded
        // on the last positive segment when it is upper or lower.
        val topLeftRadius = if (index == firstIndex) roundingRect else defaultPadding
        val bottomLeftRadius =
            if (index == lastIndex && (it.isUpper || it.isLower)) roundingRect else defaultPadding
        path.addRoundRect(
            RoundRect(
                rect = rect,
                topLeft = topLeftRadius,
                topRight = topLeftRadius,
                bottomLeft = bottomLeftRadius,
                bottomRight = bottomLeftRadius
            )
        )
        // Focused items use each element's focused color for every segment.
        drawPath(
            path = path,
            color = if (item.focused) it.focusedColor else it.color
        )
        // Adding the gap back means drawnHeight grows by graphUnit × value for a proportional
        // segment and by 1 dp plus gap for a sliver.
        if (value > 0 && (it.isUpper || it.isLower)) {
            barItemHeight += gap
        } else if (!(value > 0)) {
            barItemHeight = 0f
        }
        // gapHeight applies to one segment only.
        gapHeight = 0f
        drawnHeight += barItemHeight
        // Lowering the remaining total keeps the next graphUnit scaled to the values still to be
        // drawn.
        remainingTotal -= value
    }
    // Bottom of the stack in canvas px, which the caller uses as the extent of the dash.
    return upperTop + drawnHeight
}
