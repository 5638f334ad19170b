/*
 * Paints a brush-filled band across a component's top edge, then draws the content on top.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal class PghdFeedTitleBehindDraw(
    private val screenWidth: Float,
    private val behindBrush: Brush,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // The band is screenWidth pixels wide and 52 dp tall, which is 12 dp taller than the
            // 40 dp band of the item variant.
            scope.drawRect(
                brush = behindBrush,
                topLeft = Offset.Zero,
                size = Size(screenWidth, 52.dp.toPx()),
            )
            // Drawing the content last keeps it above the band.
            scope.drawContent()
        }
    }
}
