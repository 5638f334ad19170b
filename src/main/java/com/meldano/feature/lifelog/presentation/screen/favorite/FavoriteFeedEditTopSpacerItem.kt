/*
 * Lazy-list item that adds a fixed 4 dp vertical Spacer; it needs a LazyItemScope receiver, so it
 * is passed to a lazy list's item block.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val FavoriteFeedEditTopSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(4.dp))
}
