/*
 * Bundles every argument that VCDropDownPicker takes into one object, so the picker can be built
 * in one place and rendered later by invoking it. The values are private vals fixed at
 * construction, and each one reaches the picker by name without change.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class VCDropDownPickerRestart(
    private val defaultTitle: String,
    private val categoryText: String,
    private val items: List<Any?>,
    private val selectedItems: List<Any?>,
    private val singleSelection: Boolean,
    private val isEnabled: Boolean,
    private val collapsedBottomPadding: Dp,
    private val dropDownState: AnimatedDropDownState,
    private val getItemText: @Composable (Any?) -> String,
    private val onExpanded: () -> Unit,
    private val onClickItem: (Any?) -> Unit,
    private val onClickToExpand: () -> Unit,
) {

    /**
     * Each call renders VCDropDownPicker with the same captured values, so showing different items
     * or state needs a new instance.
     */
    @Composable
    operator fun invoke() = VCDropDownPicker(
        defaultTitle = defaultTitle,
        categoryText = categoryText,
        items = items,
        selectedItems = selectedItems,
        singleSelection = singleSelection,
        isEnabled = isEnabled,
        collapsedBottomPadding = collapsedBottomPadding,
        dropDownState = dropDownState,
        getItemText = getItemText,
        onExpanded = onExpanded,
        onClickItem = onClickItem,
        onClickToExpand = onClickToExpand
    )
}
