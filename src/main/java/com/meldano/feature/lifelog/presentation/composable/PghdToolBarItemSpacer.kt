/*
 * Adds a 28dp gap as a lazy-list item. Modifier.size sets width and height alike, so the gap holds
 * in vertical or horizontal lists.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.PghdToolBarItemSpacer() {
    Spacer(modifier = Modifier.size(28.dp))
}
