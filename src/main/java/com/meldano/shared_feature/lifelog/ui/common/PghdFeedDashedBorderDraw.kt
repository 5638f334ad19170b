/*
 * Draws the content, then a dashed rounded outline over it, as the draw step of a cache-based draw
 * modifier.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.DesignSystemColor

internal object PghdFeedDashedBorderDraw : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // Content comes first so the border paints on top of it instead of underneath.
            scope.drawContent()
            // Stroke is 1 dp with 2 dp dashes and 2 dp gaps from phase 0, and corners are 20 dp;
            // at density 3 each dash becomes 6 px.
            scope.drawRoundRect(
                color = DesignSystemColor.line.color(),
                cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx()),
                style = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(2.dp.toPx(), 2.dp.toPx()),
                        0f,
                    ),
                ),
            )
        }
    }
}
