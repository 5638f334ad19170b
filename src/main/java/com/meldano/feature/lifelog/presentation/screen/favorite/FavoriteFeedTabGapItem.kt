/*
 * Lazy-list item that inserts a fixed 52 dp vertical Spacer, larger than the 4 dp top spacers, and
 * needs a LazyItemScope receiver.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val FavoriteFeedTabGapItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(52.dp))
}
