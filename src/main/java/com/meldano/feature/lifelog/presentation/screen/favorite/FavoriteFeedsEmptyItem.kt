package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lazy item that renders FavoriteFeedTabBlankFallback in place of feed rows.
 */
internal val FavoriteFeedsEmptyItem: @Composable LazyItemScope.() -> Unit = {
    FavoriteFeedTabBlankFallback()
}
