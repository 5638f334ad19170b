/*
 * Draws a ruler-style horizontal picker: a LazyRow of tick marks, one per value, under a fixed
 * center line with the centered value printed above it. The state's value list is padded at both
 * ends, and the middle visible item index is derived from the shared LazyListState to choose the
 * shown value. When scrolling stops, that value is written to state.pickedValue and
 * onScrollFinished is called. A second Canvas, composed after the row so it draws on top, adds the
 * text, the center line and the edge fades. With dropFirst, the first real value is skipped by
 * scrolling to item 1 whenever it reaches the center.
 */
package com.meldano.common_ui.composable.scrollpicker

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.toPx
import com.meldano.common_ui.util.composable.toDp

/**
 * Composes nothing when the state's list is empty; showItemCount sets both how many cells fit in
 * the width and how much padding each end gets.
 */
@Composable
fun <T : Any> HorizontalScrollPicker(
    state: HorizontalScrollPickerState<T>,
    dropFirst: Boolean = false,
    onScrollFinished: () -> Unit,
) {
    if (state.pointList.isEmpty()) return
    // Pad both ends so the first and last values can reach the center.
    val numDummy = state.showItemCount / 2
    // Example: showItemCount 5 gives numDummy 2, so [a, b, c] becomes [a, a, a, b, c, c, c], seven
    // items, with real values starting at index 2.
    val pointList = mutableListOf<T>()
    repeat(numDummy) {
        pointList.add(state.pointList.first())
    }
    pointList.addAll(state.pointList)
    repeat(numDummy) {
        pointList.add(state.pointList.last())
    }

    val pointListSize = pointList.size
    // Index of the item in the middle of the visible range, or -1 when nothing is laid out.
    val midIndex by remember {
        derivedStateOf {
            val firstIndex = state.scrollState.firstVisibleItemIndex
            val visibleItemsInfo = state.scrollState.layoutInfo.visibleItemsInfo
            if (visibleItemsInfo.isEmpty()) {
                return@derivedStateOf -1
            }

            val lastIndex = visibleItemsInfo.last().index
            // Integer midpoint of the first and last visible indexes: first 3 and last 7 give 5,
            // first 3 and last 6 give 4.
            firstIndex + (lastIndex - firstIndex) / 2
        }
    }

    // Rebuilt on each recomposition; with Align.CENTER the x passed to drawText is the middle of
    // the text, not its left edge.
    val paint = with(Paint()) {
        textSize = state.textSize.toPx()
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        color = state.horizontalScrollPickerColors.valueTextColor.toArgb()
        textAlign = Paint.Align.CENTER
        this
    }

    // Clamps the -1 seen before layout to 0, so the first padded copy is shown until items are
    // laid out.
    val index = midIndex.coerceIn(0, pointListSize - 1)
    val value =
        "${pointList[index]}${state.pickedValuePostfix}"

    // Stays true until the first scroll stop or the dropFirst effect clears it, so the initial
    // idle state never overwrites pickedValue.
    val isInit = remember {
        mutableStateOf(true)
    }
    if (dropFirst) {
        // Reruns whenever the center index changes; once the first real value sits at the center,
        // it clears isInit and scrolls to item 1, so that value cannot stay picked.
        LaunchedEffect(key1 = index) {
            if (midIndex == numDummy) {
                isInit.value = false
                state.scrollState.animateScrollToItem(1)
            }
        }
    }

    // The measured text height positions both the text baseline and the top of the ticks below it.
    val bounds = Rect()
    paint.getTextBounds(value, 0, value.length, bounds)
    val textHeight = bounds.height()
    // These three lists are indexed by the per-item tick level: 0 for a plain tick, 1 for every
    // fifth item, 2 for every tenth.
    val yAxisList = listOf(
        state.yAxisUnit1,
        state.yAxisUnit5,
        state.yAxisUnit10,
    )
    val lineColorList = listOf(
        state.horizontalScrollPickerColors.unit1LineColor,
        state.horizontalScrollPickerColors.unit5LineColor,
        state.horizontalScrollPickerColors.unit10LineColor,
    )

    val pathStrokeWidthList = listOf(
        state.pathUnit1StrokeWidth,
        state.pathUnit5StrokeWidth,
        state.pathUnit10StrokeWidth,
    )

    // Truncated to whole pixels so the row is an exact multiple of the cell width: 300px of usable
    // width over 7 items gives 42.857, then 42, and a row width of 294px.
    val xStep =
        ((state.width - state.leftMargin - state.rightMargin).toPx() / state.showItemCount).toInt().toFloat()
    val width = xStep * state.showItemCount

    // Top of the tick area in pixels: half the text margin plus the top margin plus the text
    // height; the row offset and the center line both start here.
    val pickerOffsetY = (state.textHeightMargin / 2 + state.topMargin).toPx() + textHeight
    // Keyed on the scroll flag, so it fires when scrolling starts and when it stops, and only the
    // stop acts. The branch order matters: the first stop only clears isInit, dropFirst then
    // redirects the first real value, and only afterwards is a value published. With the
    // seven-item example, indexes 2 to 6 publish and 0 or 1 are ignored.
    LaunchedEffect(key1 = state.scrollState.isScrollInProgress) {
        if (
            !state.scrollState.isScrollInProgress
        ) {
            if (isInit.value) {
                isInit.value = false
            } else if (dropFirst && index == numDummy) {
                state.scrollState.animateScrollToItem(1)
            } else if (index in numDummy until pointListSize) {
                state.pickedValue.value = pointList[index]
                onScrollFinished()
            }
        }
    }

    Box(
        modifier = Modifier.width(state.width)
            .height(state.height + state.extraTopHeight + state.extraBottomHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // Snap fling settles on item boundaries, and the fixed cell width keeps showItemCount
        // cells in view.
        LazyRow(
            modifier = Modifier
                .width(width.toDp())
                .height(
                    state.height + state.extraTopHeight + state.extraBottomHeight
                )
                .offset(
                    x = state.leftMargin,
                    y = pickerOffsetY.toDp(),
                ),
            state = state.scrollState,
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = state.scrollState,
            ),
        ) {
            itemsIndexed(pointList) { itemIndex, _ ->
                // Every 10th tick is the longest, every 5th the middle one.
                val yAxisIndex = when {
                    itemIndex % 10 == 0 -> 2
                    itemIndex % 5 == 0 -> 1
                    else -> 0
                }
                val yAxis = yAxisList[yAxisIndex]
                val pathStrokeWidth = pathStrokeWidthList[yAxisIndex]
                val lineColor = lineColorList[yAxisIndex]
                Box(
                    modifier = Modifier
                        .background(color = state.horizontalScrollPickerColors.backgroundColor),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Canvas(
                        modifier = Modifier
                            .width(xStep.toDp())
                            .height(state.height),
                    ) {
                        // A transparent rect covering the whole cell; the visible tick comes from
                        // the line below.
                        drawRect(
                            color = Color.Transparent,
                            topLeft = Offset(0f, 0f),
                            size = Size(xStep, state.height.toPx()),
                        )
                        // The tick runs at the cell's horizontal center from height minus yAxis
                        // down to the bottom, so yAxis is the tick length.
                        val startPoint = Offset(
                            xStep / 2,
                            (state.height - yAxis).toPx(),
                        )
                        val endPoint = Offset(xStep / 2, state.height.toPx())

                        drawLine(
                            color = lineColor,
                            start = startPoint,
                            end = endPoint,
                            strokeWidth = pathStrokeWidth,
                        )
                    }
                }
            }
        }

        Canvas(
            modifier = Modifier
                .width(width.toDp())
                .height(state.height)
                .offset(
                    x = state.leftMargin,
                ),
        ) {
            // Baseline at half the text margin plus the text height, so the text ends just above
            // pickerOffsetY, where the ticks begin.
            drawContext.canvas.nativeCanvas.drawText(
                value,
                width / 2,
                (state.textHeightMargin / 2).toPx() + textHeight,
                paint,
            )
            // The center line sits at width / 2, over the middle cell, and is yAxisCenter long.
            val startPoint = Offset(width / 2, pickerOffsetY)
            val endPoint = Offset(width / 2, pickerOffsetY + state.yAxisCenter.toPx())

            drawLine(
                color = state.horizontalScrollPickerColors.centerLineColor,
                start = startPoint,
                end = endPoint,
                strokeWidth = state.pathCenterStrokeWidth,
            )

            // Fades from the background color at x = 0 to transparent at leftFade, over the tick
            // area only.
            drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to state.horizontalScrollPickerColors.backgroundColor,
                        1f to Color.Transparent,
                    ),
                    startX = 0f,
                    endX = state.leftFade.toPx(),
                ),
                topLeft = Offset(0f, pickerOffsetY),
                size = Size(state.leftFade.toPx(), state.height.toPx()),
            )

            // Reverse gradient: opaque background at the right edge, fading to transparent
            // rightFade pixels to the left.
            drawRect(
                brush = Brush.horizontalGradient(
                    colorStops = arrayOf(
                        0f to state.horizontalScrollPickerColors.backgroundColor,
                        1f to Color.Transparent,
                    ),
                    startX = width,
                    endX = width - state.rightFade.toPx(),
                ),
                topLeft = Offset(width - state.rightFade.toPx(), pickerOffsetY),
                size = Size(state.rightFade.toPx(), state.height.toPx()),
            )
        }
    }
}

@Preview
@Composable
fun HorizontalScrollPickerPreview() {
    VirtualCareTheme {
    }
}
