/*
 * Draws a horizontal bar split into coloured ranges with Jetpack Compose, plus an optional tinted
 * icon that marks a value and optional names under the ranges. The remember helpers build a
 * HorizontalStackedBarState, and optionally a VectorPainterState, and HorizontalStackedBarChart
 * passes that one state to three canvases. The bar and the icon share a box of chartHeight, and
 * the names are drawn in the space below it. Every canvas maps element min/max to pixels the same
 * way: it subtracts one elementSpace per useSpace element from the width, divides the rest by
 * normalizedBase, and adds the gaps counted up to and including the current element. The DrawScope
 * helpers at the end do the painting.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.drawText
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.toDp
import com.meldano.common_ui.util.toPx

@Composable
fun rememberHorizontalStackedBarState(
    chartHeight: Float,
    elements: List<HorizontalStackedBarElement>,
    vectorPainterState: VectorPainterState? = null,
    barHeight: Float = 16f.dp.toPx(),
    elementSpace: Float = 3f.dp.toPx(),
    valueMarkerWidth: Float = 1f.dp.toPx(),
    style: TextStyle = VCTheme.typo.caption1,
    elementNameTopPadding: Float = 0f.dp.toPx(),
): HorizontalStackedBarState {
    // remember has no keys, so the state is built on the first composition only, and later changes
    // to any argument here do not reach it.
    return remember {
        HorizontalStackedBarState(
            barHeight = barHeight,
            elementSpace = elementSpace,
            value = valueMarkerWidth,
            elements = elements,
            elementNameTextStyle = style,
            elementNameTopPadding = elementNameTopPadding,
            vectorPainterState = vectorPainterState,
            chartHeight = chartHeight
        )
    }
}

@Composable
fun rememberVectorPainterState(
    vector: ImageVector? = null,
    horizontalPadding: Float = 1f.dp.toPx(),
    position: VectorPainterPosition = VectorPainterPosition.Center,
    backgroundColor: Color = VCTheme.colors.surface99,
): VectorPainterState? {
    // Returns null when there is no vector, so the chart skips its icon canvas entirely.
    if (vector == null) return null
    val vectorPainter = rememberVectorPainter(image = vector)
    // The state is keyed on the vector alone, so padding, position or colour changes take effect
    // only when the vector itself changes.
    return remember(vector) {
        VectorPainterState(
            vectorPainter = vectorPainter,
            vectorPainterHorizontalPadding = horizontalPadding,
            vectorPainterPosition = position,
            vectorPainterBackgroundColor = backgroundColor,
        )
    }
}


@Composable
fun HorizontalStackedBarChart(
    modifier: Modifier = Modifier,
    textMeasurer: TextMeasurer,
    state: HorizontalStackedBarState,
    legendState: LegendState? = null
) {
    // The height is measured once from the state and the text measurer and then kept, so it is not
    // recomputed when the content changes.
    val totalHeight = remember {
        mutableFloatStateOf(state.getTotalHeight(textMeasurer))
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(totalHeight.floatValue.toDp())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This box is chartHeight tall, and it centres the bar inside it. That is why
        // drawVectorIcon can find the bar's top and bottom edges at half the canvas height plus or
        // minus half barHeight.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(state.chartHeight.toDp()),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalStackedBar(
                state = state,
                elementSpaceCount = ::elementSpaceCount,
                modifier = Modifier.align(Alignment.Center)
            )
            // The icon canvas fills the same box and draws over the bar.
            state.vectorPainterState?.let {
                HorizontalStackedBarIcon(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    elementSpaceCount = ::elementSpaceCount,
                    vectorPainterState = it
                )
            }

        }

        // The names canvas takes the rest of the column below the chart box, up to the measured
        // total height.
        HorizontalStackedBarName(
            modifier = Modifier.fillMaxSize(),
            state = state,
            elementSpaceCount = ::elementSpaceCount,
            textMeasurer = textMeasurer
        )
    }
    // The legend is emitted after the column rather than inside it, so the caller's layout places
    // it using the legend's own modifier.
    legendState?.let {
        Legend(
            modifier = it.modifier,
            legendState = it,
        )
    }
}

/**
 * Counts the elements that ask for a gap. The drawers call it on the whole list for the total gap
 * width, and on a prefix for the gaps up to an element.
 */
private fun elementSpaceCount(elements: List<HorizontalStackedBarElement>): Int {
    return elements.count { it.useSpace }
}

@Composable
@Preview
fun HorizontalStackedBarChartPreview() {
    VirtualCareTheme {
        HorizontalStackedBarChart(
            modifier = Modifier
                .fillMaxSize()
                .padding(all = 16.dp),
            state = elementsForPreview(),
            textMeasurer = rememberTextMeasurer()
        )
    }
}

/**
 * Builds sample data for three ranges, 0–30, 31–70 and 71–100 on a base of 100. Only the middle
 * range uses a gap, so exactly one elementSpace of 16 px is taken out of the width.
 */
@Composable
internal fun elementsForPreview(): HorizontalStackedBarState {
    return rememberHorizontalStackedBarState(
        chartHeight = 90f,
        elements = listOf(
            HorizontalStackedBarElement(
                base = 100f,
                min = 0f,
                max = 30f,
                color = VCTheme.colors.graphLow,
                useSpace = false,
                barName = HorizontalStackedBarName(
                    text = "Low",
                    textColor = VCTheme.colors.graphLow,
                    alignment = HorizontalStackedBarNameAlignment.Start
                )
            ),
            HorizontalStackedBarElement(
                base = 100f,
                min = 31f,
                max = 70f,
                color = VCTheme.colors.graphSafety,
                barName = HorizontalStackedBarName(
                    text = "Safety",
                    textColor = VCTheme.colors.graphSafety,
                    alignment = HorizontalStackedBarNameAlignment.Center
                ),
                useSpace = true
            ),
            HorizontalStackedBarElement(
                100f,
                71f,
                100f,
                color = VCTheme.colors.graphHigh,
                useSpace = false,
                barName = HorizontalStackedBarName(
                    text = "High",
                    textColor = VCTheme.colors.graphHigh,
                    alignment = HorizontalStackedBarNameAlignment.End
                )
            )
        ),
        vectorPainterState = rememberVectorPainterState(
            vector = ImageVector.vectorResource(id = R.drawable.ic_16_good),
            backgroundColor = Color.Transparent
        ),
        elementNameTopPadding = 4f,
        style = VCTheme.typo.caption1,
        valueMarkerWidth = 1f,
        elementSpace = 16f,
        barHeight = 80f
    )
}


@Composable
fun HorizontalStackedBar(
    modifier: Modifier = Modifier,
    state: HorizontalStackedBarState,
    elementSpaceCount: (List<HorizontalStackedBarElement>) -> Int
) {
    // Half the bar height as the radius makes the ends fully round.
    val cornerRadius = state.barHeight / 2
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(state.barHeight.toDp())
            .clip(RoundedCornerShape(cornerRadius))
            .then(modifier)
    ) {
        val normalizedElements = state.normalizedElements

        // This is pixels per normalized unit. For example, a 1000 px width with one 16 px gap and
        // a normalizedBase of 100 gives (1000 − 16) / 100 = 9.84.
        val totalBarWidth =
            (size.width - (state.elementSpace * elementSpaceCount(normalizedElements))) / state.normalizedBase
        normalizedElements.forEachIndexed { i, element ->
            val elementSpace = elementSpaceCount(normalizedElements.subList(0, i + 1))

            // Using the 9.84 unit from the example above, Safety (min 31, one gap) starts at 31 ×
            // 9.84 + 16 = 321.04. High (min 71, still one gap) starts at 714.64.
            val stackedWidth = (element.min * totalBarWidth) +
                    maxOf(0f, elementSpace * state.elementSpace)
            // The base/100 term sets a minimum width. With base 100, a range whose min equals its
            // max is still one unit wide.
            val elementWidth = maxOf(element.base / 100f, element.max - element.min) * totalBarWidth

            drawHorizontalStackedBar(
                currentIdx = i,
                lastIndex = normalizedElements.lastIndex,
                barHeight = state.barHeight,
                cornerRadius = cornerRadius,
                stackedWidth = stackedWidth,
                elementWidth = elementWidth,
                topPadding = 0f,
                color = element.color,
            )
        }
    }
}

@Composable
fun HorizontalStackedBarIcon(
    modifier: Modifier = Modifier,
    state: HorizontalStackedBarState,
    vectorPainterState: VectorPainterState,
    elementSpaceCount: (List<HorizontalStackedBarElement>) -> Int
) {
    Canvas(modifier) {
        // The position is capped at normalizedBase so the icon cannot be placed past the bar's
        // end. The element lookup below still uses the uncapped value.
        val value = minOf(state.normalizedValue, state.normalizedBase)
        // The icon sits on the element whose range contains the current value
        val element = state.normalizedElements.firstOrNull {
            state.normalizedValue in it.min..it.max
        } ?: return@Canvas

        val normalizedElements = state.normalizedElements
        // Unlike the bar, this is full pixel width and not per-unit width, so the division by
        // normalizedBase happens in start instead.
        val totalWidth = size.width - (state.elementSpace * elementSpaceCount(normalizedElements))
        val elementSpaces =
            elementSpaceCount(normalizedElements.subList(0, normalizedElements.indexOf(element) + 1))
        // For example, a value of 50 with a base of 100, a 1000 px width and one 16 px gap gives
        // 50 × 984 / 100 + 16 = 508.
        val start = value * totalWidth / state.normalizedBase + elementSpaces * state.elementSpace

        drawVectorIcon(
            color = element.color,
            start = start,
            vectorPainterState = vectorPainterState,
            barHeight = state.barHeight
        )
    }
}

@Composable
fun HorizontalStackedBarName(
    textMeasurer: TextMeasurer,
    modifier: Modifier = Modifier,
    state: HorizontalStackedBarState,
    elementSpaceCount: (List<HorizontalStackedBarElement>) -> Int
) {

    Canvas(modifier) {
        val normalizedElements = state.normalizedElements

        val totalWidth =
            (size.width - (state.elementSpace * elementSpaceCount(normalizedElements))) / state.normalizedBase
        normalizedElements.forEachIndexed { i, element ->
            val elementSpaces = elementSpaceCount(normalizedElements.subList(0, i + 1))

            val stackedWidth = (element.min * totalWidth) +
                    maxOf(0f, elementSpaces * state.elementSpace)
            // The names use a 0.1-unit minimum width instead of the bar's base/100, so name
            // alignment works against a slightly different width than the drawn bar.
            val elementWidth = maxOf(0.1f, element.max - element.min) * totalWidth

            drawBarName(
                element = element,
                elementWidth = elementWidth,
                stackedWidth = stackedWidth,
                textMeasurer = textMeasurer,
                nameTextStyle = state.elementNameTextStyle,
                nameYPos = state.elementNameTopPadding
            )
        }
    }
}

@Composable
@Preview
fun HorizontalStackedBarNamePreview() {
    VirtualCareTheme(darkTheme = true) {
        HorizontalStackedBar(
            state = elementsForPreview(),
            elementSpaceCount = ::elementSpaceCount,
        )
    }
}

@Composable
@Preview
fun HorizontalStackedBarPreview() {
    VirtualCareTheme {
        HorizontalStackedBar(
            state = elementsForPreview(),
            elementSpaceCount = ::elementSpaceCount,
        )
    }
}

fun DrawScope.drawBarName(
    textMeasurer: TextMeasurer,
    element: HorizontalStackedBarElement,
    elementWidth: Float,
    stackedWidth: Float,
    nameTextStyle: TextStyle,
    nameYPos: Float
) {
    // Elements without a name draw nothing here.
    val name = element.barName ?: return

    val measureText = textMeasurer.measure(name.text, style = nameTextStyle).size
    // The horizontal offset of the text within its element. For example, a 383.76 px element with
    // 40 px text gives a centred offset of 171.88. With End alignment, text wider than the element
    // gets a negative offset and extends to the left.
    val colon = when (name.alignment) {
        HorizontalStackedBarNameAlignment.Start -> 0f
        HorizontalStackedBarNameAlignment.Center -> (elementWidth / 2) - (measureText.width / 2)
        HorizontalStackedBarNameAlignment.End -> elementWidth - measureText.width
    }

    drawText(
        textMeasurer = textMeasurer,
        text = name.text,
        style = nameTextStyle.copy(color = name.textColor),
        topLeft = Offset(stackedWidth + colon, nameYPos),
        size = measureText.toSize()
    )
}

/**
 * Draws one segment as a rounded rect. Only the first index gets left corners and only the last
 * gets right corners, so inner joins stay square while the clip in HorizontalStackedBar rounds the
 * outer ends.
 */
fun DrawScope.drawHorizontalStackedBar(
    currentIdx: Int,
    lastIndex: Int,
    barHeight: Float,
    cornerRadius: Float,
    stackedWidth: Float,
    elementWidth: Float,
    topPadding: Float,
    color: Color
) {

    val path = Path()
    // A bar starting inside the rounded corner is stretched back to the left edge
    val leftCornerRadius =
        if (stackedWidth < cornerRadius) 0f else stackedWidth

    // This is actually the segment width, not a radius. When the start is pulled back to 0, the
    // width grows by stackedWidth so the right edge stays put. For example, a radius of 40, a
    // start of 10 and a width of 100 give x 0 and width 110, ending at 110.
    val rightCornerRadius =
        if (stackedWidth < cornerRadius) elementWidth + stackedWidth else elementWidth
    val cornerRadiusArray = CornerRadius(cornerRadius, cornerRadius)
    path.addRoundRect(
        RoundRect(
            rect = Rect(
                offset = Offset(leftCornerRadius, topPadding),
                size = size.copy(
                    width = rightCornerRadius,
                    height = barHeight,
                ),
            ),
            topLeft = if (currentIdx == 0) cornerRadiusArray else CornerRadius.Zero,
            topRight = if (currentIdx == lastIndex) cornerRadiusArray else CornerRadius.Zero,
            bottomRight = if (currentIdx == lastIndex) cornerRadiusArray else CornerRadius.Zero,
            bottomLeft = if (currentIdx == 0) cornerRadiusArray else CornerRadius.Zero,
        )
    )
    drawPath(path, color)
}

fun DrawScope.drawVectorIcon(
    color: Color,
    start: Float,
    vectorPainterState: VectorPainterState,
    barHeight: Float
) {
    val vectorPainter = vectorPainterState.vectorPainter
    val position = vectorPainterState.vectorPainterPosition
    val backgroundColor = vectorPainterState.vectorPainterBackgroundColor
    val horizontalPadding = vectorPainterState.vectorPainterHorizontalPadding

    val width = vectorPainter.intrinsicSize.width
    val height = vectorPainter.intrinsicSize.height

    // Centres the icon on start, clamped to the canvas. With a 1000 px canvas and a 16 px icon, a
    // start of 995 gives 984, a start of 5 gives 0, and a start of 508 gives 500.
    val xOffset = if (start + width / 2 > size.width) {
        size.width - width
    } else {
        if (start < width / 2) {
            0f
        } else {
            start - width / 2
        }
    }

    val yOffset = when (position) {
        is VectorPainterPosition.Bottom -> {
            // Below the bar's bottom edge, pushed down by the position's topSpace.
            size.height / 2 + barHeight / 2 + (position.topSpace)
        }

        VectorPainterPosition.Center -> {
            size.height / 2 - height / 2
        }

        is VectorPainterPosition.Top -> {
            // Above the bar's top edge by bottomSpace, with the icon's full height subtracted so
            // its bottom sits at that line.
            size.height / 2 - barHeight / 2 - (position.bottomSpace) - height
        }
    }

    val offset = Offset(xOffset, yOffset)

    // Fills the icon's area with backgroundColor, widened by horizontalPadding on each side,
    // before the icon is drawn on top of the bar.
    drawRect(
        backgroundColor,
        topLeft = offset.copy(x = offset.x - horizontalPadding),
        size = Size(width + horizontalPadding * 2, height)
    )

    // The painter draws at the origin, so the canvas is shifted to the icon's offset.
    drawContext.transform.translate(offset.x, offset.y)
    with(vectorPainter) {
        draw(
            intrinsicSize,
            colorFilter = ColorFilter.tint(
                color = color,
            )
        )
    }
    // Undoes the shift so that later drawing in this DrawScope is not offset.
    drawContext.transform.translate(-offset.x, -offset.y)
}
