/*
 * Shows the current choice in an outlined box and, when tapped, opens a dialog listing every item
 * in a scrollable column. The item equal to selectedItem is highlighted and scrolled into view.
 * Picking an item reports it through onItemSelected and closes the dialog. The only state is a
 * local expanded flag that controls whether the dialog is shown.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.meldano.common_ui.composable.OutlinedBoxPicker
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.noRippleClickable

@Composable
private fun DropdownItem(text: String, selected: Boolean, onClick: () -> Unit) {
    // The selected row gets the primary text color and a tinted rounded background; all other rows
    // get a muted color and a transparent background.
    val textColor = if (selected) VCTheme.colors.primary else VCTheme.colors.onSurface40
    val backgroundColor = if (selected) VCTheme.colors.surface90 else Color.Transparent

    Box(
        Modifier
            .noRippleClickable { onClick() }
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .padding(10.dp), contentAlignment = Alignment.Center
    ) {
        Text(text, color = textColor, style = VCTheme.typo.body)
    }
}

@Composable
private fun <T> DropdownItems(
    modifier: Modifier,
    state: LazyListState,
    items: List<T>,
    selected: T.() -> Boolean,
    onItemSelected: (T) -> Unit,
    mapToString: @Composable (T) -> String
) {
    // Each row's label and highlight are computed per item, through mapToString and the selected
    // predicate.
    LazyColumn(modifier, state) {
        items(items) { item ->
            DropdownItem(
                text = mapToString(item),
                selected = selected(item),
                onClick = {
                    onItemSelected(item)
                }
            )
        }
    }
}

@Composable
@Deprecated("Use ExpandableOutlinedBox")
fun <T> DropdownPicker(
    title: String,
    items: List<T>,
    onItemSelected: (T) -> Unit,
    onClick: () -> Unit = { },
    mapToString: T.() -> String = { this.toString() },
    selectedItem: T? = null,
    hint: String? = null
) {
    // Only the box's onClick sets this to true; dismissing the dialog or picking an item sets it
    // back to false.
    var expanded by remember { mutableStateOf(false) }
    // For example, with no selection and hint "Pick", the text is "Pick"; with neither a selection
    // nor a hint, it is an empty string.
    val text = selectedItem?.mapToString() ?: hint.orEmpty()
    // The muted color applies only while the hint is shown; empty text with no hint uses the
    // normal color.
    val textColor = if (selectedItem == null && hint != null) {
        VCTheme.colors.onSurface70
    } else {
        VCTheme.colors.onSurface0
    }
    OutlinedBoxPicker(
        title = title,
        text = text,
        color = textColor,
        onClick = {
            onClick()
            expanded = true
        }
    )

    if (expanded) {
        // Dismissing closes the dialog without calling onItemSelected.
        Dialog(onDismissRequest = { expanded = false }) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = VCTheme.colors.surface99,
            ) {
                // The dialog leaves composition when it closes, so this scroll state is recreated
                // on each opening.
                val state = rememberLazyListState()
                // indexOf compares with equals, so it gives -1 for a null or absent selection and
                // the first match among duplicates.
                val index = items.indexOf(selectedItem)
                ScrollToIfNeed(state, index)
                DropdownItems(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    state = state,
                    items = items,
                    selected = { this == selectedItem },
                    onItemSelected = {
                        onItemSelected(it)
                        expanded = false
                    },
                    mapToString = { it.mapToString() }
                )
            }
        }
    }
}

@Composable
private fun ScrollToIfNeed(state: LazyListState, index: Int) {
    if (index > -1) {
        // The constant key runs the scroll once per opening, not again if index changes while the
        // dialog stays open.
        LaunchedEffect("ScrollToSelected") {
            state.scrollToItem(index)
        }
    }
}
