/*
 * A callback for one insulin item that receives the drug chosen in the picker. It calls
 * changeComponentState with both flags true and ExpandableType.PICKER, then stores that drug as
 * the item's selection.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.DrugPickerModel
import com.meldano.feature.lifelog.presentation.model.InsulinUiModel
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class InsulinDrugPickedAction(
    private val item: InsulinUiModel,
    private val focusManager: FocusManager,
    private val recordState: RecordInsulinState,
    private val expandedInput: MutableState<ExpandableType>
) : (DrugPickerModel) -> Unit {
    override fun invoke(drug: DrugPickerModel) {
        changeComponentState(
            focusManager,
            recordState,
            expandedInput,
            true,
            true,
            ExpandableType.PICKER
        )
        // Written after the component-state call, and only for this item, so other items keep
        // their own selections.
        item.selectedInsulin.value = drug
    }
}
