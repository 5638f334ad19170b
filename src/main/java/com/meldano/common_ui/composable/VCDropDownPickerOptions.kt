/*
 * Captures an option list, the current selection, a text lookup and a click handler, then renders
 * them through DropDownOptionItems when invoked.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable

class VCDropDownPickerOptions(
    private val items: List<Any?>,
    private val selectedItems: List<Any?>,
    private val getItemText: @Composable (Any?) -> String,
    private val onClickItem: (Any?) -> Unit,
) {
    /**
     * All four stored values pass through unchanged, so the rendered options always match those
     * given at construction.
     */
    @Composable
    operator fun invoke() = DropDownOptionItems(
        items = items,
        selectedItems = selectedItems,
        getItemText = getItemText,
        onClickItem = onClickItem,
    )
}
