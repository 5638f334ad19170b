/*
 * Bundles every argument that VCOutlineDropDownPicker takes, including its modifier, into one
 * object so the picker can be rendered later by invoking it. All values are private vals fixed at
 * construction and pass to the picker by name without change.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class VCOutlineDropDownPickerRestart(
    private val modifier: Modifier,
    private val defaultTitle: String,
    private val categoryText: String,
    private val items: List<Any?>,
    private val selectedItems: List<Any?>,
    private val singleSelection: Boolean,
    private val isEnabled: Boolean,
    private val dropDownState: AnimatedDropDownState,
    private val getItemText: @Composable (Any?) -> String,
    private val onExpanded: () -> Unit,
    private val onClickToExpand: () -> Unit,
    private val onClickItem: (Any?) -> Unit,
) {

    /**
     * Each call renders the outline picker with the same captured values, so different items or
     * state need a new instance.
     */
    @Composable
    operator fun invoke() = VCOutlineDropDownPicker(
        modifier = modifier,
        defaultTitle = defaultTitle,
        categoryText = categoryText,
        items = items,
        selectedItems = selectedItems,
        singleSelection = singleSelection,
        isEnabled = isEnabled,
        dropDownState = dropDownState,
        getItemText = getItemText,
        onExpanded = onExpanded,
        onClickToExpand = onClickToExpand,
        onClickItem = onClickItem
    )
}
