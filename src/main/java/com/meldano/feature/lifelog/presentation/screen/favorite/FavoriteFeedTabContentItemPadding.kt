/*
 * Appends 4 dp of top padding to the modifier it receives, and FavoriteFeedTabItemContent applies
 * it to the row at index 0.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FavoriteFeedTabContentItemPadding : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(conditional: Modifier): Modifier =
        conditional.padding(top = 4.dp)
}
