/*
 * Declares a private lazy-list item that adds a 28dp gap. Only its height is set, so it spaces
 * items apart in a vertically scrolling list.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.RecordTitleItemSpacer() {
    Spacer(
        modifier = Modifier.height(28.dp)
    )
}
