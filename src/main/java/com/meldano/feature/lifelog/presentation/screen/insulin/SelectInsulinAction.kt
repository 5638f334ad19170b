/*
 * Stores the picked drug in the shared selectedInsulin state, which replaces any earlier choice
 * for every reader of that state.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.DrugPickerModel

class SelectInsulinAction(
    private val selectedInsulin: MutableState<DrugPickerModel?>
) : (DrugPickerModel) -> Unit {
    override fun invoke(insulin: DrugPickerModel) {
        selectedInsulin.value = insulin
    }
}
