/*
 * Draw callback that paints the wrapped content first, then fills a small triangle over it in the
 * given background color.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

private class DateChangeTooltipDraw(private val backgroundColor: Color) :
    (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // Triangular pointer drawn just above the tooltip body
        val path = Path()

        val (tooltipWidth, tooltipHeight) = drawScope.run {
            20.dp.toPx() to 9.dp.toPx()
        }

        // The apex sits 56dp from the left edge and 9dp above the top, because y = -tooltipHeight
        // lies outside the content bounds.
        val (startX, startY) = drawScope.run {
            56.dp.toPx() to -tooltipHeight
        }

        path.moveTo(startX, startY)
        // The base runs along y = 0 and is 20dp wide, centred under the apex, so it spans 46dp to
        // 66dp.
        path.lineTo(startX - (tooltipWidth / 2), 0f)
        path.lineTo(startX + (tooltipWidth / 2), 0f)
        drawScope.drawPath(path, backgroundColor)
    }
}
