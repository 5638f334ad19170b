/*
 * Adapts a header composable into the content shape a lazy-list item expects.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FavoriteFeedTabContentHeaderItem(
    private val contentHeader: @Composable () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The item scope is ignored, and only the header renders.
        contentHeader()
    }
}
