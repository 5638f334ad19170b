/*
 * Renders the option rows of an outline drop-down picker inside a column, built from the stored
 * items, selection, text lookup and click handler.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class VCOutlineDropDownPickerContent(
    private val items: List<Any?>,
    private val selectedItems: List<Any?>,
    private val getItemText: @Composable (Any?) -> String,
    private val onClickItem: (Any?) -> Unit,
) {

    /**
     * Top arrangement and Start alignment stack the rows from the column's top edge, each aligned
     * to its start side.
     */
    @Composable
    operator fun invoke() = Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DropDownOptionItems(
            items = items,
            selectedItems = selectedItems,
            getItemText = getItemText,
            onClickItem = onClickItem,
        )
    }
}
