/*
 * Paints a brush-filled band across a component's top edge, then draws the content over it.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal class PghdFeedItemBehindDraw(
    private val screenWidth: Float,
    private val behindBrush: Brush,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // The band is screenWidth pixels wide and 40 dp tall, matching the 40 dp gradient end
            // in PghdFeedItemGradientDrawWithCache so the fade finishes at its bottom.
            scope.drawRect(
                brush = behindBrush,
                topLeft = Offset.Zero,
                size = Size(screenWidth, 40.dp.toPx()),
            )
            // Drawn after the band so the content sits above it.
            scope.drawContent()
        }
    }
}
