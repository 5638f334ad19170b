/*
 * Lazy-list item that renders FavoriteFeedTabBlankFallback and nothing else, for use with a
 * LazyItemScope receiver.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val FavoriteFeedTabEmptyItem: @Composable LazyItemScope.() -> Unit = {
    FavoriteFeedTabBlankFallback()
}
