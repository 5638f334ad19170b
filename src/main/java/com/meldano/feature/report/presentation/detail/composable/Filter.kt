/*
 * Draws a horizontally scrolling row of bordered, clickable text chips, one per item, and scrolls
 * it toward the chip the caller marks as selected. Selection is not stored here. The isSelected
 * callback picks each chip's border and text style, and onSelected reports taps. While items
 * compose, the row records the index of a selected item, and a LaunchedEffect keyed on that index
 * animates the scroll whenever it changes.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

@Composable
internal fun <T> Filter(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    items: List<T>,
    getTitle: @Composable (T) -> String,
    isSelected: (T) -> Boolean,
    onSelected: (T) -> Unit
) {
    val lazyListState = rememberLazyListState()
    // -1 means no selected item has been composed yet. The effect below returns early for it, so
    // the row does not scroll on first display.
    var selectedIndex by remember { mutableIntStateOf(-1) }

    // Scrolls the row to the selected item once it is known
    LaunchedEffect(selectedIndex) {
        if (selectedIndex == -1) return@LaunchedEffect
        // For example, if selectedIndex becomes 5, the row animates so that item 5 is the first
        // visible item, offset by the content padding.
        lazyListState.animateScrollToItem(selectedIndex)
    }

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        itemsIndexed(items) { index, data ->
            val isSelected = isSelected(data)
            if (isSelected) {
                // Only items LazyRow actually composes update this value. If several items report
                // selected, the last one composed wins. Writing the same index again does not
                // restart the effect.
                selectedIndex = index
            }
            Text(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = if (isSelected)
                            VCTheme.colors.onSurface40
                        else
                            VCTheme.colors.secondaryLine,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 10.dp)
                    .singleClickable { onSelected(data) },
                text = getTitle(data),
                style = if (isSelected) {
                    // Both states use the same text color. A selected chip differs only by the
                    // subheadB typeface and its onSurface40 border.
                    VCTheme.typo.subheadB.copy(color = VCTheme.colors.onSurface40)
                } else {
                    VCTheme.typo.subhead.copy(color = VCTheme.colors.onSurface40)
                },
            )
        }
    }
}
