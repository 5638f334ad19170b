/*
 * Supplies the cache-draw block that attaches the dashed rounded border draw step to a component's
 * content.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

internal object PghdFeedDrawWithCache : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult =
        cacheDrawScope.onDrawWithContent(PghdFeedDashedBorderDraw)
}
