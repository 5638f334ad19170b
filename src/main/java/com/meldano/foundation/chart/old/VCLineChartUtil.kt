/*
 * Builds a brush that colors chart strokes or fills by vertical position, and holds small helpers
 * for list scrolling, chart height and gap detection. createShaderBrush paints five stacked
 * horizontal color bands onto a viewport-sized bitmap, taking each band's top and bottom edges
 * from state.linePosition. It wraps the bitmap in an image shader, so anything drawn with the
 * brush takes the color of the band under each pixel. The other helpers are independent of it and
 * only read the state or their arguments.
 */
package com.meldano.foundation.chart.old

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.BitmapCanvas
import com.meldano.foundation.chart.common.extension.toPx
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.toLocalDateTime
import java.time.Duration

object VCLineChartUtil {

    /**
     * Either isArea or isCumulativeLineChart picks which palette entries fill the bands. The
     * bitmap matches the viewport size, so the brush lines up with chart coordinates only when it
     * is drawn from the viewport's origin.
     */
    fun createShaderBrush(
        state: VCLineChartState,
        viewPortWidth: Dp,
        viewPortHeight: Dp,
        isArea: Boolean,
        isCumulativeLineChart: Boolean = false,
        includeOutsideRect: Boolean = true,
        left: Float = 0F,
        right: Float = viewPortWidth.toPx(),
    ): ShaderBrush {
        val width = viewPortWidth.toPx().toInt()
        val height = viewPortHeight.toPx().toInt()

        val bitmapCanvas = BitmapCanvas(width, height)

        // A 20% alpha copy of the safety line color, reused below for cumulative line charts in
        // the safety band.
        val safetyColor = state.lineChartColors.safetyLineColor.copy(alpha = 0.2f).toArgb()
        val safetyPaint = Paint().apply {
            color = safetyColor
        }

        val veryHighPaint = Paint().apply {
            color = if (isArea) {
                state.lineChartColors.veryHighAreaColor.toArgb()
            } else {
                state.lineChartColors.veryHighLineColor.toArgb()
            }
        }

        val highPaint = Paint().apply {
            color = if (isArea) {
                state.lineChartColors.highAreaColor.toArgb()
            } else {
                state.lineChartColors.highLineColor.toArgb()
            }
        }

        val safetyTopPaint = Paint().apply {
            color = if (isArea) {
                state.lineChartColors.safetyAreaColor.toArgb()
            } else {
                if (isCumulativeLineChart) {
                    safetyColor
                }else {
                    state.lineChartColors.safetyLineColor.toArgb()
                }
            }
        }

        val safetyBottomPaint = Paint().apply {
            color = state.lineChartColors.lowColor.toArgb()
        }

        val lowPaint = Paint().apply {
            color = state.lineChartColors.veryLowColor.toArgb()
        }

        // When includeOutsideRect is true, left and right are ignored and every band spans the
        // full viewport width. Otherwise the bands cover only left to right.
        val bandLeft = if (includeOutsideRect) 0F else left
        val bandRight = if (includeOutsideRect) viewPortWidth.toPx() else right

        (Canvas(bitmapCanvas.bitmap)).run {
            // Bands go top to bottom: very high, high, safety, below safety and low. Each band's
            // bottom edge is the next band's top edge, so the bands meet without gaps.
            drawRect(
                RectF(
                    bandLeft,
                    state.linePosition.yAxisTopLineY,
                    bandRight,
                    state.linePosition.yAxisHighTopLineY
                ), veryHighPaint
            )
            drawRect(
                RectF(
                    bandLeft,
                    state.linePosition.yAxisHighTopLineY,
                    bandRight, state.linePosition.yAxisSafetyTopLineY
                ), highPaint
            )
            drawRect(
                RectF(
                    bandLeft, state.linePosition.yAxisSafetyTopLineY,
                    bandRight, state.linePosition.yAxisSafetyBottomLineY
                ), safetyTopPaint
            )
            drawRect(
                RectF(
                    bandLeft, state.linePosition.yAxisSafetyBottomLineY,
                    bandRight, state.linePosition.yAxisLowBottomLineY
                ), safetyBottomPaint
            )
            drawRect(
                RectF(
                    bandLeft,
                    state.linePosition.yAxisLowBottomLineY,
                    bandRight, state.linePosition.yAxisBottomLineY
                ), lowPaint
            )
        }

        return ShaderBrush(ImageShader(bitmapCanvas.imageBitmap))
    }

    /**
     * Returns the pixel offset of the item with this index if it is currently visible in the lazy
     * list. It returns 0 when the item is scrolled out of view.
     */
    fun getLazyListItemOffset(state: VCLineChartState, index: Int): Float {
        return derivedStateOf {
            state.scrollState
                .layoutInfo
                .visibleItemsInfo
                .firstOrNull { it.index == index }
                ?.offset ?: 0
        }.value.toFloat()
    }

    /**
     * Any max below 280dp is replaced by 210dp, then both extra heights are subtracted. For
     * example, 250dp with 20dp and 30dp extras gives 160dp, while 300dp with the same extras gives
     * 250dp.
     */
    fun setShrinkHeight(
        extraTopHeight: Dp,
        extraBottomHeight: Dp,
        maxShrinkHeight: Dp
    ): Dp {
        return (if (maxShrinkHeight < 280.dp) 210.dp else maxShrinkHeight).minus(
            extraTopHeight.plus(extraBottomHeight)
        )
    }

    /**
     * True only when the point is strictly later than prevPoint and the gap in whole seconds
     * exceeds timeInterval. For example, 10:00 to 10:06 is 360 s, which is more than 300, so the
     * result is true. Equal or reversed times give false.
     */
    fun isDiscontinuous(prevPoint: VCData, point: VCData, timeInterval: Float): Boolean {
        val localDateTimePrev = prevPoint.toLocalDateTime()
        val localDateTimeNext = point.toLocalDateTime()

        return if (localDateTimePrev.isBefore(localDateTimeNext)) {
            Duration.between(localDateTimePrev, localDateTimeNext).seconds > timeInterval
        } else {
            false
        }
    }
}
