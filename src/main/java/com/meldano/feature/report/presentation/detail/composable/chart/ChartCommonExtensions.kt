/*
 * Compose building blocks for report detail charts. ChartBackground stacks layers inside the
 * parent box: a highlight band, the caller's chart, then a dashed line on one edge of the band and
 * an optional dashed baseline. FootNote and NameTag draw the legend and the grouped labels under
 * the chart. The two factory functions fill config objects with theme colours. createShaderBrush
 * paints horizontal colour bands into a bitmap for use as a fill brush. Every dashed line here
 * goes through the two DrawScope helpers at the end.
 */
package com.meldano.feature.report.presentation.detail.composable.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.DashedHorizontalDivider
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.composable.toDp
import com.meldano.foundation.chart.common.BitmapCanvas

/**
 * Each layer is its own Canvas sized to the parent box, so call order is paint order: band first,
 * chart over it, then the lines on top.
 */
@Composable
fun BoxScope.ChartBackground(
    chartHeight: Float,
    baselineYOffset: Float = 0f,
    config: ChartBackgroundConfig,
    chart: @Composable () -> Unit = {}
) {

    // A highlight height of exactly zero turns off both the band and its edge line.
    if (config.highlightingAreaHeight != 0f) {
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .offset(y = config.highlightingAreaYPos.toDp())
        ) {
            // Only the height changes, so the band spans the full canvas width from the offset
            // top.
            drawRect(
                color = config.highlightingAreaColor,
                size = size.copy(height = config.highlightingAreaHeight)
            )
        }
    }

    // The chart sits between the band and the dashed lines, so the lines stay visible over filled
    // chart shapes.
    chart()

    if (config.highlightingAreaHeight != 0f) {
        // With Alignment.Bottom the line marks the band's lower edge, and with any other alignment
        // its upper edge. For example, yPos 40 and height 20 put the line at 60 for Bottom and at
        // 40 otherwise.
        val highlightLineY = config.highlightingAreaYPos + if (config.highlightingLineAlignment == Alignment.Bottom) config.highlightingAreaHeight else 0f
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .offset(y = highlightLineY.toDp())
        ) {
            // The y offset is zero because the modifier above has already moved this canvas to the
            // line's position.
            drawHorizontalDash(
                lineColor = config.highlightingLineColor,
                xStartOffset = 0f,
                xEndOffset = this.size.width,
                yOffset = 0f,
                strokeWidth = config.highlightingLineWidth.toPx()
            )
        }
    }

    if (config.showBaseLine) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // This canvas is not offset, so the baseline y is measured from the top of the box in
            // pixels.
            drawHorizontalDash(
                lineColor = config.baseLineColor,
                xStartOffset = 0f,
                xEndOffset = this.size.width,
                yOffset = chartHeight + baselineYOffset,
                strokeWidth = config.baseLineWidth.toPx()
            )
        }
    }
}

@Composable
fun FootNote(footNoteData: FootNoteData) {
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DashedHorizontalDivider(
            modifier = Modifier
                .width(16.dp)
                .height(1.dp),
            color = footNoteData.color
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = footNoteData.name,
            style = VCTheme.typo.caption1.copy(color = footNoteData.color)
        )
    }
}

@Composable
fun NameTag(items: List<Pair<String, Color>>, groupingUnit: Int, dividerConfig: DividerConfig) {
    // Tags go on every step-th item. For example, 12 items with groupingUnit 4 give step 3, so
    // items 0, 3, 6 and 9 are tagged. With groupingUnit 1 every item is tagged. The range step
    // below needs a positive value, so items.size must be at least groupingUnit.
    val step = if (groupingUnit != 1) {
        items.size / groupingUnit
    } else groupingUnit

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        items.forEachIndexed { index, pair ->
            // Only the first item of each group gets a tag
            val modifier = if (index in 0..items.size step step) {
                Modifier
                    .weight(1f)
                    .drawBehind {
                        // The divider sits at the left edge of each tag and spans its full height,
                        // including the 12dp top padding added after it.
                        drawVerticalDash(
                            lineColor = dividerConfig.color,
                            xOffset = 0f,
                            yTopOffset = 0f,
                            yBottomOffset = this.size.height,
                            strokeWidth = dividerConfig.width,
                        )
                    }
                    .padding(top = 12.dp)
                    .wrapContentHeight(Alignment.Bottom)
                    .padding(horizontal = 4.dp)
            } else null

            // Untagged items emit nothing, so the weight 1f splits the row width only among the
            // tagged items.
            if (modifier != null) {
                Text(
                    text = pair.first,
                    modifier = modifier,
                    style = VCTheme.typo.caption1.copy(color = pair.second),
                    maxLines = 2,
                    textAlign = if (groupingUnit != 1) TextAlign.Start else TextAlign.Center
                )
            }
        }
    }
}

/**
 * This is Composable because its default colours come from VCTheme, which can only be read during
 * composition.
 */
@Composable
fun createChartBackgroundConfig(
    highlightingAreaHeight: Float,
    showBaseLine: Boolean = false,
    baseLineColor: Color = VCTheme.colors.graphLow,
    baseLineWidth: Dp = 1.dp,
    highlightingAreaYPos: Float = 0f,
    highlightingAreaColor: Color = VCTheme.colors.graphSafety99,
    highlightingLineColor: Color = VCTheme.colors.graphSafety10,
    highlightingLineWidth: Dp = 1.dp,
    highlightingLineAlignment: Alignment.Vertical = Alignment.Top
) =
    ChartBackgroundConfig(
        showBaseLine = showBaseLine,
        baseLineColor = baseLineColor,
        baseLineWidth = baseLineWidth,
        highlightingAreaYPos = highlightingAreaYPos,
        highlightingAreaHeight = highlightingAreaHeight,
        highlightingAreaColor = highlightingAreaColor,
        highlightingLineColor = highlightingLineColor,
        highlightingLineWidth = highlightingLineWidth,
        highlightingLineAlignment = highlightingLineAlignment
    )

/**
 * This is Composable for the same reason: the default colour is read from VCTheme.
 */
@Composable
fun createFootNoteData(
    name: String,
    color: Color = VCTheme.colors.graphSafety10,
) = FootNoteData(
    name = name,
    color = color
)

/**
 * The fractional size is truncated to whole pixels for the bitmap. Areas are painted in list
 * order, so a later area covers an earlier one where they overlap.
 */
fun createShaderBrush(
    size: Size,
    areas: List<Area>,
): ShaderBrush {
    val bitmapCanvas = BitmapCanvas(
        width = size.width.toInt(),
        height = size.height.toInt()
    )
    // A platform Canvas is placed on the bitmap so the areas can be drawn directly into its
    // pixels.
    val nativeCanvas = Canvas(bitmapCanvas.bitmap)
    // Each band spans the full width, with area.max as its top y and area.min as its bottom y,
    // both in bitmap pixels.
    areas.forEach { area ->
        nativeCanvas.drawRect(
            RectF(
                0f,
                area.max,
                size.width,
                area.min,
            ),
            Paint().apply {
                this.color = area.color.toArgb()
            }
        )
    }
    // Compose's ImageShader clamps by default, so beyond the bitmap the edge pixels repeat.
    return ShaderBrush(
        ImageShader(bitmapCanvas.imageBitmap)
    )
}

/**
 * This draws a straight line at one y with a 2dp dash and a 2dp gap, converted to pixels with the
 * DrawScope's density.
 */
fun DrawScope.drawHorizontalDash(
    lineColor: Color,
    xStartOffset: Float,
    xEndOffset: Float,
    yOffset: Float,
    strokeWidth: Float
) = drawLine(
    color = lineColor,
    start = Offset(
        x = xStartOffset,
        y = yOffset
    ),
    end = Offset(
        x = xEndOffset,
        y = yOffset
    ),
    strokeWidth = strokeWidth,
    pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 2.dp.toPx(), 0f)),
)

/**
 * This is the vertical counterpart of drawHorizontalDash, with one x and the same 2dp dash
 * pattern, from yTopOffset down to yBottomOffset.
 */
fun DrawScope.drawVerticalDash(
    lineColor: Color,
    xOffset: Float,
    yTopOffset: Float,
    yBottomOffset: Float,
    strokeWidth: Float
) = drawLine(
    color = lineColor,
    start = Offset(
        x = xOffset,
        y = yTopOffset
    ),
    end = Offset(
        x = xOffset,
        y = yBottomOffset
    ),
    strokeWidth = strokeWidth,
    pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 2.dp.toPx(), 0f)),
)
