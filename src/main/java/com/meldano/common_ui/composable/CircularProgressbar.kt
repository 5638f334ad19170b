/*
 * Draws a circular progress ring on a Canvas in two passes: first a full-circle track, then a
 * foreground arc whose sweep grows with gauge. Both arcs use the same inset bounds and stroke. The
 * preview renders it at 44dp inside the theme, once for each gauge value the provider supplies.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

@Composable
fun CircularProgressbar(
    gauge: Float,
    modifier: Modifier = Modifier,
    lineColor: Color = VCTheme.colors.onSurface0,
    backgroundLineColor: Color = VCTheme.colors.secondaryLine,
    indicatorThickness: Dp = 4.dp,
) {
    // Gauge is read as a fraction of a full turn, so 0.25 gives 90 degrees; negative values become
    // 0, but values above 1 are not capped, so 1.5 gives 540.
    val angle = if (gauge < 0) 0F else 360F * gauge

    Canvas(modifier = modifier) {
        // A stroke is centered on its path, so the arc rectangle is shifted in by half the
        // thickness and shrunk by the full thickness to keep the stroke inside the canvas; for a
        // 44dp canvas with a 4dp stroke the rectangle starts at 2dp and is 40dp wide.
        drawArc(
            color = backgroundLineColor,
            startAngle = 0F,
            sweepAngle = 360F,
            useCenter = false,
            topLeft = Offset(x = (indicatorThickness / 2).toPx(), y = (indicatorThickness / 2).toPx()),
            size = Size(
                width = size.width - indicatorThickness.toPx(),
                height = size.height - indicatorThickness.toPx(),
            ),
            style = Stroke(
                width = indicatorThickness.toPx(),
                cap = StrokeCap.Round
            ),
        )
        // Drawn after the track so it paints on top; a start angle of -90 puts the beginning at
        // twelve o'clock, since 0 degrees points right and angles run clockwise.
        drawArc(
            color = lineColor,
            startAngle = -90F,
            sweepAngle = angle,
            useCenter = false,
            topLeft = Offset(x = (indicatorThickness / 2).toPx(), y = (indicatorThickness / 2).toPx()),
            size = Size(
                width = size.width - indicatorThickness.toPx(),
                height = size.height - indicatorThickness.toPx(),
            ),
            style = Stroke(
                width = indicatorThickness.toPx(),
                cap = StrokeCap.Round
            ),
        )
    }
}

@DayNightPreview
@Composable
private fun CircularProgressbarPreview(
    @PreviewParameter(CircularProgressbarPreviewParameterProvider::class)
    gauge: Float,
) {
    VirtualCareTheme(true) {
        CircularProgressbar(gauge, Modifier.size(44.dp))
    }
}
