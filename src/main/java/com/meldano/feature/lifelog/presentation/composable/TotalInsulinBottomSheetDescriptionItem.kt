/*
 * Places BottomSheetDescription as a lazy-list item, stretched by fillMaxWidth to the full width
 * the list gives each item.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.TotalInsulinBottomSheetDescriptionItem() {
    BottomSheetDescription(
        modifier = Modifier.fillMaxWidth(),
    )
}
