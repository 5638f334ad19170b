/*
 * Helpers for a line chart made of time blocks shown in a lazy list. They map a date to a list
 * item index and pixel offset and scroll there, check whether the scroll has passed a date, and
 * find the date nearest the chart centre. They also build a brush that paints horizontal color
 * bands. getCurrentDate writes each visible point's offset before closestValue reads it, so that
 * pass must run first.
 */
package com.meldano.foundation.chart.linechart

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.meldano.foundation.chart.common.BitmapCanvas
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.Position
import com.meldano.foundation.chart.common.ScrollTarget
import com.meldano.foundation.chart.common.data.Data
import com.meldano.foundation.chart.common.extension.secondsToMidnightInstant
import com.meldano.foundation.chart.common.extension.toPx
import java.time.Duration
import java.time.Instant
import kotlin.math.abs

/**
 * Picks the item whose x offset is nearest the value, with ties going to the earliest item; an
 * empty list gives null.
 */
internal fun List<Data>.closestValue(value: Float): Data? = minByOrNull { abs(value - it.offset.x) }

/**
 * Paints one full-width band per position, from its top to its bottom, into a bitmap and wraps it
 * as an image shader, so anything drawn with the brush takes the band color at each height. Later
 * positions paint over earlier ones where bands overlap.
 */
internal fun createShaderBrush(
    width: Dp,
    height: Dp,
    positionList: List<Position>,
    isArea: Boolean = false,
    onlyBaseArea: Boolean = false,
    backgroundColor: Color = Color.Unspecified
): ShaderBrush {
    val chartWidth = width.toPx()
    val chartHeight = height.toPx()
    val bitmapCanvas = BitmapCanvas(chartWidth.toInt(), chartHeight.toInt())

    Canvas(bitmapCanvas.bitmap).run {
        positionList.forEach { position ->
            drawRect(
                0f,
                position.top,
                chartWidth,
                position.bottom,
                Paint().apply {
                    // Base-only area mode uses the area color for base bands and the background
                    // color for all others; plain area mode uses the area color everywhere;
                    // otherwise the line color is used.
                    color = when {
                        isArea && onlyBaseArea && position.isBase -> {
                            position.areaColor
                        }

                        isArea && onlyBaseArea -> {
                            backgroundColor
                        }

                        isArea -> {
                            position.areaColor
                        }

                        else -> {
                            position.lineColor
                        }
                    }.toArgb()
                }
            )
        }
    }

    return ShaderBrush(ImageShader(bitmapCanvas.imageBitmap))
}

internal fun equalMinute(epochSecond1: Long, epochSecond2: Long): Boolean {
    val minSecond = 60L

    // Integer division drops the seconds: 125 and 179 both give minute 2 and match, while 119 and
    // 120 do not.
    return (epochSecond1 / minSecond) == (epochSecond2 / minSecond)
}

internal fun LineChartState.getScrollTarget(
    interaction: Interaction,
    targetDate: Instant,
    additionalScrollOffset: Float = 0f
): ScrollTarget? {
    // The first visible item's size stands in for every block's width; it is 0 before layout,
    // which makes the offset 0.
    val firstBlockSize = interaction.scrollState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    val blockIndexDuration = blockHours * 60f

    blockList.forEach { block ->
        if (block.startEndRange.contains(targetDate)) {
            // Elapsed fraction of the block times the block width; with blockHours 6 (360
            // minutes), 90 minutes in and 400 px blocks, this gives 400 * 0.25 = 100 px.
            val currentDateScrollOffset = firstBlockSize * (Duration.between(block.startEndRange.start, targetDate).toMinutes() / blockIndexDuration)
            val index = block.index

            // Only the first block whose range holds the date is used; a null or negative index
            // gives no target.
            return if (index != null && index >= 0) {
                ScrollTarget(
                    index = index,
                    offset = (currentDateScrollOffset + additionalScrollOffset).toInt()
                )
            } else {
                null
            }
        }
    }

    return null
}

internal fun LineChartState.isScrollPassedTargetDate(
    interaction: Interaction,
    targetDate: Instant
): Boolean {
    // Uses the last visible index, or 0 when none is visible; an index outside blockList gives
    // false, and a block with no points gives true.
    val curr = interaction.scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

    blockList.getOrNull(curr)?.let {
        return it.timelineList.all { timeline -> timeline.xValue <= targetDate.epochSecond }
    }

    return false
}

internal suspend fun LineChartState.scrollToTargetDate(
    interaction: Interaction,
    targetDate: Instant,
    isAnimate: Boolean = true,
    additionalScrollOffset: Float = 0f
) = getScrollTarget(interaction, targetDate, additionalScrollOffset)?.run {
    if (isAnimate) {
        interaction.isAnimateScrollRecordActive = true
        interaction.scrollState.animateScrollToItem(index, offset)
    } else {
        interaction.scrollState.scrollToItem(index, offset)
    }
}

// Returns the date of the visible timeline point closest to the horizontal center of the chart,
// null before the chart is laid out (no point is visible yet).
internal fun LineChartState.getCurrentDate(
    interaction: Interaction,
    scaledBlockWidth: Float,
    scaledXStep: Float
): Instant? {
    if (interaction.scrollState.layoutInfo.visibleItemsInfo.isEmpty()) return null
    // The centre x, in pixels, of the area between the margins, which the points are measured
    // against.
    val currentHalfX = (size.width - size.leftMargin - size.rightMargin).toPx() / 2
    val indexedList = mutableListOf<Data>()

    interaction.scrollState.layoutInfo.visibleItemsInfo.apply {
        val index = firstOrNull()?.index ?: 0
        val scrollOffset = interaction.scrollState.firstVisibleItemScrollOffset

        (index..(lastOrNull()?.index ?: 0)).forEachIndexed { visibleIndex, blockIndex ->
            val visibleBlockOffset = visibleIndex * scaledBlockWidth
            blockList[blockIndex].timelineList.forEach { point ->
                point.offset = Offset(
                    point.index * scaledXStep + visibleBlockOffset - scrollOffset,
                    0f
                )

                indexedList.add(point)
            }
        }
    }

    return indexedList.closestValue(currentHalfX)?.xValue?.secondsToMidnightInstant()
}

internal fun LineChartState.getRangeColor(yValue: Int): Color {
    // Range bounds are inclusive, the first match wins, and white is used when none match.
    return rangeList.find { range -> range.max >= yValue && range.min <= yValue }?.lineColor
        ?: Color.White
}

/**
 * Flips the axis so yAxis.min sits at the bottom edge: height 300 px, yStep 2, min 40 and value 90
 * give 300 - 100 = 200.
 */
internal fun LineChartState.toYAxisPosition(height: Dp, yStep: Float, yValue: Int) =
    height.toPx() - yStep * (yValue - yAxis.min)
