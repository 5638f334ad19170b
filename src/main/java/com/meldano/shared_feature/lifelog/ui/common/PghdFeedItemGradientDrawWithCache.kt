/*
 * Builds a vertical gradient inside the draw cache, going from backgroundColor at the top to
 * transparent at 40 dp. It then returns a draw step that paints this gradient behind the content
 * through PghdFeedItemBehindDraw.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PghdFeedItemGradientDrawWithCache(
    private val backgroundColor: Color,
    private val screenWidth: Float,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        // The brush is made in the cache block, so it is not recreated on every draw pass.
        val behindBrush = Brush.verticalGradient(
            0f to backgroundColor,
            1f to Color.Transparent,
            startY = 0f,
            endY = with(cacheDrawScope) { 40.dp.toPx() },
        )
        return cacheDrawScope.onDrawWithContent(
            PghdFeedItemBehindDraw(
                screenWidth = screenWidth,
                behindBrush = behindBrush,
            ),
        )
    }
}
