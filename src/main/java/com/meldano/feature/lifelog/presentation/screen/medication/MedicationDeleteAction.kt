/*
 * Builds the delete callback for one medication entry: it clears focus, resets the shared expanded
 * input to NONE, calls collapseAll, then removes the captured item from the record state's
 * medications.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.meldano.feature.lifelog.presentation.model.MedicationUiModel
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun medicationDeleteAction(
    focusManager: FocusManager,
    recordState: RecordMedicationState,
    item: MedicationUiModel,
    expandedInput: MutableState<SelectedComponentType>,
): () -> Unit {
    return {
        focusManager.clearFocus()
        expandedInput.value = SelectedComponentType.NONE
        recordState.collapseAll()
        // Removal goes by the item captured when the callback was built, not by its position in
        // the list.
        recordState.medications.remove(item)
    }
}
