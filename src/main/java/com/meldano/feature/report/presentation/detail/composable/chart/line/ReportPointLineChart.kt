/*
 * Draws a report line chart in which each point gets an equal-width slot holding a connecting
 * line, a dot, an outlined value label, a dashed slot divider and a name tag, plus a detail popup
 * for one focused point. ReportPointLineChart copies state.points into a SnapshotStateList that
 * the child composables share. ChartPoint measures where each dot lands and writes that offset,
 * its color and isOffsetCalculated back into the list. Once every element reports its offset, an
 * outer focus request can be applied. changeFocused clears every focused flag and sets at most
 * one, which hides that point's label and shows PointDetailPopup at its stored offset. Values map
 * to y through calculateYOffset after roundRange clamps them into the configured range.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.composable.conditional
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toPx
import com.meldano.feature.report.presentation.detail.composable.chart.Area
import com.meldano.feature.report.presentation.detail.composable.chart.ChartBackground
import com.meldano.feature.report.presentation.detail.composable.chart.createShaderBrush
import com.meldano.feature.report.presentation.detail.composable.chart.drawVerticalDash
import com.meldano.feature.report.presentation.detail.composable.chart.FootNote
import com.meldano.feature.report.presentation.detail.composable.chart.NameTag

/**
 * Draws the connecting line across the content area as one straight segment between each pair of
 * consecutive non-null values. Null values are skipped, so the line runs across gaps, and nothing
 * is drawn when brush is null.
 */
@Composable
fun BoxScope.ChartLine(
    contentAreaHeight: Dp,
    mutablePoints: List<LineChartPoint>,
    calculateYOffset: (Float) -> Float,
    pointConfig: PointConfig,
    brush: Brush?
) {
    // Pairs each non-null value with its index in mutablePoints, so x still reflects the point's
    // own slot after nulls are dropped, and clamps the value into valueRange. Example: values [10,
    // null, 30] give [(0, 10), (2, 30)].
    val pathValues by remember(mutablePoints) {
        mutableStateOf(
            mutablePoints.mapIndexedNotNull { index, point ->
                val nonNullValue = point.value ?: return@mapIndexedNotNull null

                index to roundRange(
                    value = nonNullValue.toFloat(),
                    range = pointConfig.valueRange
                )
            }
        )
    }

    // Lowest y the line may reach: the content height in px less 1.5 times dotSize.value, the dot
    // size's dp number. Because a larger y is lower, the minOf calls below use it as a floor for
    // the line.
    val bottom = contentAreaHeight.toPx() - (pointConfig.dotSize.value * 1.5f)

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(contentAreaHeight)
            .align(Alignment.BottomCenter)
    ) {
        // Width of one slot. Every point, null or not, gets one, which matches the one-weight
        // slots in the rows drawn over it. An empty list makes this Infinity rather than an error,
        // and pathValues is then empty, so the value is never used.
        val unitWidth = size.width / mutablePoints.size

        // Center x of a slot. Example: width 700 px with 7 points gives unitWidth 100, so index 2
        // maps to 200 + 50 = 250.
        fun calculateXOffset(pointIndex: Int): Float {
            return (unitWidth * pointIndex) + (unitWidth / 2)
        }

        val path = Path()

        // Walks the kept values in order. It starts the path at the first one and, from each value
        // that is not last, adds a segment to the following kept value.
        pathValues.forEachIndexed { pathValuesIndex, pathValue ->
            val (valuesIndex, value) = pathValue

            val currentOffset = Offset(
                x = calculateXOffset(valuesIndex),
                y = minOf(bottom, calculateYOffset(value)),
            )

            // Only the first kept value moves the pen; every later one is already the end point of
            // the previous segment.
            if (pathValuesIndex == 0) {
                path.moveTo(x = currentOffset.x, y = currentOffset.y)
            }

            // The last value has no successor. The firstOrNull fallback returns only when the
            // sublist is empty, which cannot happen while this index is not the last.
            if (pathValuesIndex != pathValues.lastIndex) {
                val nextPathValue = pathValues.subList(
                    fromIndex = pathValuesIndex + 1,
                    toIndex = pathValues.size
                ).firstOrNull()
                    ?: return@forEachIndexed

                val (nextIndex, value) = nextPathValue

                // x resolves to calculateXOffset(nextIndex), the next value's own slot center.
                val nextOffset = Offset(
                    x = calculateXOffset(nextIndex + (pathValuesIndex + 1) - (pathValuesIndex + 1)),
                    y = minOf(bottom, calculateYOffset(value)),
                )

                // Both control points sit on the segment's end points, so the cubic traces the
                // straight line from the current point to the next.
                path.cubicTo(
                    x1 = currentOffset.x,
                    y1 = currentOffset.y,
                    x2 = nextOffset.x,
                    y2 = nextOffset.y,
                    x3 = nextOffset.x,
                    y3 = nextOffset.y,
                )
            }
        }

        // A null brush leaves the canvas empty. ReportPointLineChart passes null while it still
        // waits for the chart size under a background config.
        brush?.let {
            drawPath(
                path = path,
                brush = it,
                style = Stroke(
                    width = pointConfig.strokeWidth.toPx()
                )
            )
        }
    }
}

/**
 * Places one dot per non-null value in equal-weight slots and colors it by the guideline rule. It
 * reports each dot's center back into mutablePoints, where the focus popup and the parent's
 * isOffsetCalculated check read it. Tapping a dot that has detail text toggles its focus through
 * changeFocused.
 */
@Composable
fun BoxScope.ChartPoint(
    topDataAreaHeight: Dp,
    contentAreaHeight: Dp,
    mutablePoints: MutableList<LineChartPoint>,
    dotRadius: Float,
    pointConfig: PointConfig,
    pointColor: Color,
    defaultColor: Color,
    calculateYOffset: (Float) -> Float,
    changeFocused: (LineChartPoint) -> Unit,
) {
    // Largest y a dot center may take: the y of valueRange.min, which is the content bottom, less
    // the dot radius, so the whole circle stays inside the content area. The minOf below applies
    // it, since a larger y is lower.
    val yOffsetMinLimit = calculateYOffset(pointConfig.valueRange.min) - dotRadius

    Row(
        modifier = Modifier
            .height(contentAreaHeight)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        mutablePoints.forEachIndexed { index, point ->
            val nonNullValue = point.value
            // The Spacer keeps the empty slot's weight so dots stay aligned with the line and
            // dividers. An if/else, not an early return: each slot is then one group, so a new set
            // of points replaces slots instead of matching a dot's groups and nodes to a Spacer's.
            if (nonNullValue == null) {
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // Slot x within the Row and half the slot width. Both start at zero, are filled in
                // by layout and drawing, and each change restarts the LaunchedEffect below.
                var positionInParent by remember {
                    mutableStateOf(Offset.Zero)
                }
                var halfWidth by remember {
                    mutableFloatStateOf(0f)
                }

                // Uses the accent color only when a guideline exists and the value passes
                // pointComparisonRule against guideline.max and ComparisonRule.More against
                // guideline.min. Every other case, including no guideline, uses defaultColor.
                // ChartPointValue repeats the same rule, which keeps label and dot colors matched.
                val itemColor = pointConfig.guideline?.let {
                    if (pointConfig.pointComparisonRule.check(nonNullValue, it.max) && ComparisonRule.More.check(nonNullValue, it.min)) {
                        pointColor
                    } else {
                        defaultColor
                    }
                } ?: defaultColor

                // Clamped value mapped to y, then capped by yOffsetMinLimit. Example: with a limit
                // of 350 px, a computed 360 becomes 350.
                val yPos = calculateYOffset(
                    roundRange(
                        nonNullValue.toFloat(),
                        pointConfig.valueRange
                    )
                ).let {
                    minOf(yOffsetMinLimit, it)
                }

                // Runs once layout or drawing has produced a position or a width, and runs again
                // when either of them changes or the list is replaced.
                LaunchedEffect(mutablePoints, positionInParent, halfWidth) {
                    // Skips only while both values are still zero. The first slot's x is
                    // legitimately 0, so testing the position alone would never let that slot
                    // report.
                    if (positionInParent == Offset.Zero && halfWidth == 0f) return@LaunchedEffect

                    // Dot center in the coordinates of the chart box: half the slot width plus the
                    // slot's x, and yPos shifted down by the top data area, since this
                    // bottom-aligned Row sits directly under that area.
                    val adjustedOffset = Offset(halfWidth, yPos + topDataAreaHeight.toPx())

                    // Writing into the shared list sets isOffsetCalculated and focusedColor for
                    // this index. PointDetailPopup and the parent's derived check both read these.
                    updatePointOffset(
                        mutablePoints,
                        index,
                        adjustedOffset + positionInParent,
                        itemColor
                    )
                }

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .onGloballyPositioned {
                            // Only x is kept. y is forced to 0 because the vertical position comes
                            // from yPos and topDataAreaHeight instead.
                            positionInParent = Offset(
                                x = it.positionInParent().x,
                                y = 0f
                            )
                        }
                ) {
                    Canvas(
                        modifier = Modifier
                            .matchParentSize()
                            .conditional(point.valueDetailDisplay.isNotEmpty()) {
                                noRippleClickable {
                                    changeFocused(mutablePoints[index])
                                }
                            }
                    ) {
                        val xOffset = size.width / 2

                        // Slot half-width learned at draw time. Writing this state restarts the
                        // LaunchedEffect above with the real width.
                        halfWidth = xOffset

                        // Draws a filled dot, then a smaller background-colored disc of
                        // strokeWidth radius on top of it, in that order so the dot reads as a
                        // ring.
                        drawCircle(
                            color = itemColor,
                            radius = dotRadius,
                            center = Offset(xOffset, yPos)
                        )

                        drawCircle(
                            color = pointConfig.backgroundColor,
                            radius = pointConfig.strokeWidth.toPx(),
                            center = Offset(xOffset, yPos)
                        )
                    }
                }
            }
        }
    }
}

/**
 * LineChartPoint의 offset, focusedColor, isOffsetCalculated를 업데이트합니다.
 */
private fun updatePointOffset(
    mutablePoints: MutableList<LineChartPoint>,
    index: Int,
    offset: Offset,
    pointColor: Color
) {
    // Replaces the element with a copy instead of changing it in place, so the SnapshotStateList
    // records the change and readers such as the parent's derivedStateOf recompute.
    mutablePoints[index] = mutablePoints[index].copy(
        offset = offset,
        focusedColor = pointColor,
        isOffsetCalculated = true,
    )
}

/**
 * Chart title in the theme's onSurface0 color and bodyB style.
 */
@Composable
fun ChartTitleText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = text,
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.bodyB,
    )
}

/**
 * Builds the value-to-y mapping, then stacks the line, the dots and the value labels in the
 * caller's box, in that order, so labels draw over dots and dots over the line.
 */
@Composable
private fun BoxScope.LineChart(
    textMeasurer: TextMeasurer,
    mutablePoints: MutableList<LineChartPoint>,
    pointConfig: PointConfig,
    contentAreaHeight: Dp,
    topDataAreaHeight: Dp,
    defaultColor: Color,
    pointColor: Color,
    brush: Brush?,
    changeFocused: (LineChartPoint) -> Unit,
) {
    // Pixels per value unit. Example: a 360 px content area over the range 0..180 gives 2 px per
    // unit. Equal min and max make the range zero and the unit infinite.
    val valueRange = pointConfig.valueRange.max - pointConfig.valueRange.min
    val unit = contentAreaHeight.toPx() / valueRange
    val dotSizeRadius = pointConfig.dotSize.toPx() / 2

    // Maps a value to a y measured from the top of the content area: max lands at 0 and min at the
    // content height. Example with the numbers above: value 90 gives (180 - 90) * 2 = 180 px.
    val calculateYOffset: (Float) -> Float = remember(pointConfig, unit) {
        { value ->
            val normalizedValue = (pointConfig.valueRange.max - value)
            normalizedValue * unit
        }
    }

    ChartLine(
        contentAreaHeight = contentAreaHeight,
        mutablePoints = mutablePoints,
        calculateYOffset = calculateYOffset,
        pointConfig = pointConfig,
        brush = brush
    )

    ChartPoint(
        topDataAreaHeight = topDataAreaHeight,
        contentAreaHeight = contentAreaHeight,
        mutablePoints = mutablePoints,
        dotRadius = dotSizeRadius,
        pointConfig = pointConfig,
        pointColor = pointColor,
        defaultColor = defaultColor,
        calculateYOffset = calculateYOffset,
        changeFocused = changeFocused
    )

    ChartPointValue(
        textMeasurer = textMeasurer,
        contentAreaHeight = contentAreaHeight,
        topDataAreaHeight = topDataAreaHeight,
        mutablePoints = mutablePoints,
        pointConfig = pointConfig,
        pointColor = pointColor,
        defaultColor = defaultColor,
        calculateYOffset = calculateYOffset
    )
}

/**
 * Draws each non-null value's text label above its dot, using the same slot layout as ChartPoint.
 * It skips labels that are hidden or blank and the label of the focused point, whose popup shows
 * the value instead.
 */
@Composable
fun BoxScope.ChartPointValue(
    textMeasurer: TextMeasurer,
    contentAreaHeight: Dp,
    topDataAreaHeight: Dp,
    mutablePoints: List<LineChartPoint>,
    pointConfig: PointConfig,
    pointColor: Color,
    defaultColor: Color,
    calculateYOffset: (Float) -> Float
) {
    val pointRadius = pointConfig.dotSize.value / 2
    // Cap for the label anchor's y: the y of value 0, less half of dotSize's dp number. The minOf
    // below keeps the anchor no lower than this.
    val yOffsetMinLimit = calculateYOffset(0f) - pointRadius

    Row(
        modifier = Modifier
            .height(contentAreaHeight)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        mutablePoints.forEach { point ->
            val pointValue = point.value
            if (pointValue == null) {
                Spacer(modifier = Modifier.weight(1f))
            } else {
                val yOffset = calculateYOffset(roundRange(pointValue.toFloat(), pointConfig.valueRange)).let {
                    minOf(yOffsetMinLimit, it)
                }

                // Applies the same guideline rule as ChartPoint. This local shadows the pointColor
                // parameter.
                val pointColor = pointConfig.guideline?.let {
                    if (pointConfig.pointComparisonRule.check(pointValue, it.max) && ComparisonRule.More.check(pointValue, it.min)) {
                        pointColor
                    } else {
                        defaultColor
                    }
                } ?: defaultColor

                // The unbounded wrapContentWidth lets a label wider than its slot keep its full
                // width, centered on the slot, instead of being squeezed to the slot width.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .wrapContentWidth(unbounded = true)
                ) {
                    if (!pointConfig.hideValue && !point.focused && point.valueDisplay.isNotBlank()) {
                        OutlineText(
                            text = point.valueDisplay,
                            textMeasurer = textMeasurer,
                            textColor = pointColor,
                            textStyle = VCTheme.typo.caption1B,
                            yPos = yOffset,
                            topDataAreaHeight = topDataAreaHeight,
                            pointConfig = pointConfig
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BoxScope.OutlineText(
    textMeasurer: TextMeasurer,
    text: String,
    textColor: Color,
    textStyle: TextStyle,
    topDataAreaHeight: Dp,
    yPos: Float,
    pointConfig: PointConfig
) {
    // Height in px of the measured text in this style, used to place the label's bottom above the
    // dot.
    val textHeight = textMeasurer.measure(
        text = text,
        style = textStyle
    ).size.height

    val gab = 12.dp

    // Puts the label's bottom 12 dp above the anchor, in dp relative to the top of the content
    // area. Negative values move the label up into the top data area, but never past its top.
    // Example at density 2: anchor 30 px, text 32 px and gap 24 px give -26 px, which is -13 dp;
    // with a 10 dp top area it is clamped to -10 dp.
    val offset = (yPos - textHeight - gab.toPx()).toDp().let {
        val minLimit = -topDataAreaHeight
        if (it < minLimit) minLimit else it
    }

    // The first pass draws the text as a 4 dp round-joined stroke in the background color, a halo
    // that separates the label from the line and the dividers.
    Text(
        modifier = Modifier
            .offset(y = offset)
            .align(Alignment.TopCenter),
        text = text,
        style = textStyle.copy(
            color = pointConfig.backgroundColor,
            drawStyle = Stroke(
                width = 4.dp.toPx(),
                join = StrokeJoin.Round
            )
        )
    )

    // The second pass fills the text on top of the halo. Drawing it last keeps the fill from being
    // covered by the stroke.
    Text(
        modifier = Modifier
            .offset(y = offset)
            .align(Alignment.TopCenter),
        text = text,
        style = textStyle.copy(
            color = textColor
        )
    )
}

/**
 * Shows the focused point's marker and detail card. The marker is a vertical line with a ring at
 * the stored offset; the card is a column of the value, an optional secondary value and the name,
 * placed so it stays inside the chart. The point here carries focused = true as set by
 * changeFocused, so tapping either part clears the focus.
 */
@Composable
fun PointDetailPopup(
    textMeasurer: TextMeasurer,
    parentSize: Size?,
    point: LineChartPoint,
    pointConfig: PointConfig,
    changeFocused: (LineChartPoint) -> Unit,
) {
    // Nothing is drawn until the chart's size has been measured.
    if (parentSize == null) return

    val strokeWidth = 1.dp.toPx()

    val color = VCTheme.colors.onSurface0
    val textStyle = VCTheme.typo.bodyB
    val bottomTextStyle = VCTheme.typo.caption1B

    val valueTextWidth = textMeasurer.measure(point.valueDetailDisplay, textStyle).size.width
    val secondaryValueTextWidth = point.secondaryDetailDisplay?.let { secondaryDisplay ->
        textMeasurer.measure(secondaryDisplay, textStyle).size.width
    } ?: 0
    val detailNameTextWidth = textMeasurer.measure(point.detailName, bottomTextStyle).size.width

    // Half of the widest text line in px. The card is treated as twice this wide.
    val contentWidth = maxOf(valueTextWidth, secondaryValueTextWidth, detailNameTextWidth) / 2
    val pointWidth = pointConfig.focusedPointSize.toPx() / 2

    // Left edge that centers the card on the point, pulled further left by half the focused
    // marker's size.
    val offsetStart = point.offset.x - contentWidth - pointWidth

    // Keeps the card in bounds by choosing one of three cases. Example with parent 1000 px, widest
    // text 200 px and marker 20 px: offset.x 500 gives 390, placed as is with center alignment.
    // Offset.x 50 gives -60, so the card goes to 0 with Start. Offset.x 980 gives 870, whose end
    // of 1070 exceeds 1000, so the card goes to 800 with End. The value is in px despite its name
    // and is converted with toDp below.
    val (xOffsetDp, horizontalAlignment)  = when {
        (offsetStart < 0f) -> 0f to Alignment.Start
        (offsetStart + contentWidth * 2) > parentSize.width -> (parentSize.width - contentWidth * 2f) to Alignment.End
        else -> offsetStart to Alignment.CenterHorizontally
    }

    // Marker column as wide as the focused point size, spanning the full height, with its left
    // edge at the point's x.
    val pointDividerCanvas = Modifier
        .width(pointConfig.focusedPointSize)
        .fillMaxHeight()
        .offset(x = point.offset.x.toDp())
        .noRippleClickable {
            changeFocused(point)
        }

    Canvas(pointDividerCanvas) {
        // Line along the column's left edge, which sits at the point's x.
        drawLine(
            color = color,
            start = Offset.Zero,
            end = Offset(0f, size.height),
            strokeWidth = strokeWidth
        )

        // Ring centered on the canvas's left edge at the point's stored y. That y is in the same
        // box coordinates, since this canvas starts at the box top.
        drawCircle(
            color = color,
            radius = pointConfig.focusedPointSize.toPx() / 2,
            center = point.offset.copy(x = 0f)
        )

        drawCircle(
            color = pointConfig.backgroundColor,
            radius = pointConfig.strokeWidth.toPx(),
            center = point.offset.copy(x = 0f)
        )
    }

    val pointDetail = Modifier
        .wrapContentSize()
        .padding(horizontal = 4.dp)
        .offset(x = xOffsetDp.toDp())
        .background(pointConfig.backgroundColor)
        .noRippleClickable {
            changeFocused(point)
        }

    // Shows the value first, tinted with the focusedColor that ChartPoint stored through
    // updatePointOffset, then the optional secondary value and the name in the theme color.
    Column(
        modifier = pointDetail,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        Text(
            text = point.valueDetailDisplay,
            style = textStyle.copy(
                color = point.focusedColor
            )
        )

        point.secondaryDetailDisplay?.let {
            Text(
                text = it,
                style = textStyle.copy(
                    color = color
                )
            )
        }

        Text(
            text = point.detailName,
            style = bottomTextStyle.copy(
                color = color
            ),
        )
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_CV() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_1()
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_CV2() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_2()
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_MEAN() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_3()
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_MEAN2() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_4()
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_GMI() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_5()
    }
}

@Preview
@Composable
private fun ReportLineChart_Preview_GMI2() {
    VirtualCareTheme(true) {
        ComposableSingletonsReportPointLineChartKt.lambda_6()
    }
}

/**
 * Stacks the background, the chart, the slot dividers and the focus popup in one box of
 * topDataAreaHeight plus contentAreaHeight. It adds the title above that box when one is present,
 * and a divider line, name tags and an optional foot note below it.
 */
@Composable
fun ReportPointLineChart(
    modifier: Modifier = Modifier,
    state: ReportPointLineChartState,
    focusUpdateState: OuterFocusUpdateState = rememberOuterFocusUpdateState()
) {
    val measurer = rememberTextMeasurer()

    // Working copy that the children mutate with offsets and focus flags. A new state.points
    // instance discards it along with all its changes.
    val mutablePoints = remember(state.points) {
        state.points.toMutableStateList()
    }

    val topDataAreaHeightPx = state.topDataAreaHeight.toPx()
    val chartTotalHeight = state.topDataAreaHeight + state.contentAreaHeight

    // Point currently shown in the popup; reset whenever the points change.
    val focusedPoint = remember(state.points) {
        mutableStateOf<LineChartPoint?>(null)
    }

    // True once every element has isOffsetCalculated set, which ChartPoint does when it reports a
    // dot's position. An empty list also counts as true.
    val isOffsetCalculated: Boolean by remember(state.points) {
        derivedStateOf {
            mutablePoints.all { it.isOffsetCalculated }
        }
    }

    // Applies a focus request from the outer state only after all offsets exist, since the popup
    // is placed at the stored offset. It passes false so the change is not sent back as a new
    // request, then acknowledges with onUpdatedFocusedPoint. No match yields null, which clears
    // the focus, and a match that is already focused is toggled off the same way.
    LaunchedEffect(isOffsetCalculated, focusUpdateState.shouldUpdateFocusedPoint) {
        if (!focusUpdateState.shouldUpdateFocusedPoint || !isOffsetCalculated) return@LaunchedEffect

        val point = mutablePoints
            .filter { point ->
                point.value != null
            }
            .firstOrNull { point ->
                focusUpdateState.isFocusedPoint(point)
            }

        changeFocused(
            mutablePoints,
            focusUpdateState,
            focusedPoint,
            point,
            false
        )

        focusUpdateState.onUpdatedFocusedPoint()
    }

    val defaultPointColor = state.pointConfig.defaultColor
    val accentPointColor = state.pointConfig.pointColor

    var chartSize: Size? by remember {
        mutableStateOf(null)
    }

    // Without a background config, the line is one solid default color. With one, the brush is
    // null until onSizeChanged supplies chartSize, so ChartLine skips drawing until then. After
    // that it has three horizontal bands: default above the highlighted area, accent inside it and
    // default below.
    val lineBrush: Brush? = remember(chartSize, state.pointConfig, state.chartBackgroundConfig, topDataAreaHeightPx) {
        val chartBackgroundConfig = state.chartBackgroundConfig

        if (chartBackgroundConfig == null) {
            return@remember SolidColor(defaultPointColor)
        }

        // Shifts the highlighted area's y from the whole chart box into the line canvas, whose top
        // is topDataAreaHeight lower. Example: an area at 300 px, 80 px high, with a 100 px top
        // area gives a band from 200 to 280.
        val highStartY = chartBackgroundConfig.highlightingAreaYPos - topDataAreaHeightPx
        val highEndY = highStartY + chartBackgroundConfig.highlightingAreaHeight

        chartSize?.let { chartSize ->
            createShaderBrush(
                size = chartSize,
                areas = listOf(
                    Area(
                        min = 0f,
                        max = highStartY,
                        color = defaultPointColor
                    ),
                    Area(
                        min = highStartY,
                        max = highEndY,
                        color = accentPointColor
                    ),
                    Area(
                        min = highEndY,
                        max = chartSize.height,
                        color = defaultPointColor
                    )
                )
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .then(modifier)
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            state.title?.let { title ->
                ChartTitleText(
                    modifier = Modifier.padding(bottom = 24.dp),
                    text = title
                )
            }

            // Chart box sized to the data and content areas. Its measured size feeds both the
            // brush and the popup's bounds.
            Box(
                modifier = Modifier
                    .height(chartTotalHeight)
                    .onSizeChanged {
                        chartSize = it.toSize()
                    }
            ) {
                state.chartBackgroundConfig?.let { config ->
                    ChartBackground(
                        chartHeight = chartTotalHeight.toPx(),
                        config = config
                    )
                }

                LineChart(
                    textMeasurer = measurer,
                    mutablePoints = mutablePoints,
                    pointConfig = state.pointConfig,
                    contentAreaHeight = state.contentAreaHeight,
                    topDataAreaHeight = state.topDataAreaHeight,
                    defaultColor = defaultPointColor,
                    pointColor = accentPointColor,
                    brush = lineBrush,
                    changeFocused = { point ->
                        changeFocused(
                            mutablePoints,
                            focusUpdateState,
                            focusedPoint,
                            point
                        )
                    }
                )

                // Draws one dashed vertical line at the left edge of each slot, one slot per
                // point. It comes after the chart, so it sits above the line and the dots.
                Row(
                    modifier = Modifier
                        .matchParentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    repeat(state.points.size) {
                        Canvas(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                        ) {
                            drawVerticalDash(
                                lineColor = state.dividerConfig.color,
                                xOffset = 0f,
                                yTopOffset = 0f,
                                yBottomOffset = size.height,
                                strokeWidth = state.dividerConfig.width
                            )
                        }
                    }
                }

                // Drawn last, so the popup and its marker sit above everything else in the box.
                focusedPoint.value?.let { point ->
                    PointDetailPopup(
                        textMeasurer = measurer,
                        parentSize = chartSize,
                        point = point,
                        pointConfig = state.pointConfig,
                        changeFocused = {
                            changeFocused(
                                mutablePoints,
                                focusUpdateState,
                                focusedPoint,
                                it
                            )
                        }
                    )
                }
            }

            HorizontalDivider(
                thickness = 1.dp,
                color = VCTheme.colors.secondaryLine
            )

            // Name tags use the error color when isColoredName is set, otherwise onSurface0.
            val nameColors = state.points.map { point ->
                point.name to if (point.isColoredName) VCTheme.colors.error else VCTheme.colors.onSurface0
            }

            NameTag(
                items = nameColors,
                groupingUnit = state.groupingUnit,
                dividerConfig = state.dividerConfig
            )

            state.footNoteData?.let { footNoteData ->
                FootNote(footNoteData)
            }
        }
    }
}

/**
 * Focuses one point or clears the focus, keeping the shared list and focusedPoint in agreement. By
 * default it also forwards the result to the outer focus state.
 */
private fun changeFocused(
    mutablePoints: SnapshotStateList<LineChartPoint>,
    focusUpdateState: OuterFocusUpdateState,
    focusedPoint: MutableState<LineChartPoint?>,
    point: LineChartPoint?,
    updateFocusUpdateState: Boolean = true
) {
    val modifiedPoint = when {
        // An unfocused point becomes the only focused one. A null point or one that is already
        // focused falls to the clearing branch, so tapping a focused dot or its popup closes it.
        point != null && !point.focused -> {
            // Looked up by equality before the flags are reset, so the point must equal an element
            // of the list. A missing point gives -1, and the indexed access below throws.
            val pointIndex = mutablePoints.indexOf(point)

            mutablePoints.replaceAll {
                it.copy(
                    focused = false,
                )
            }

            mutablePoints[pointIndex] = mutablePoints[pointIndex].copy(
                focused = true
            )

            // Returns the updated element, with focused = true, so the popup holds the same value
            // as the list.
            mutablePoints[pointIndex]
        }
        else -> {
            mutablePoints.replaceAll {
                it.copy(
                    focused = false,
                )
            }

            null
        }
    }

    focusedPoint.value = modifiedPoint

    // Sends the new focus, or null, to the outer state. The outer-request path passes false so it
    // does not answer its own request.
    if (updateFocusUpdateState) {
        focusUpdateState.requestUpdateFocusedPoint(focusedPoint.value)
    }
}

/**
 * Clamps a value into range.min..range.max. Example: with 0..100, 120 becomes 100 and -5 becomes
 * 0. A NaN fails both comparisons and is returned unchanged.
 */
private fun roundRange(value: Float, range: Range): Float {
    var roundedValue = value

    if (roundedValue < range.min) roundedValue = range.min
    else if (roundedValue > range.max) roundedValue = range.max

    return roundedValue
}
