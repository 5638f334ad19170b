/*
 * Builds the add button's callback: it clears keyboard focus, resets the shared expanded input to
 * NONE, then calls collapseAll and addMedication on the record state, in that order.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun addMedicationAction(
    focusManager: FocusManager,
    recordState: RecordMedicationState,
    expandedInput: MutableState<SelectedComponentType>,
): () -> Unit {
    return {
        focusManager.clearFocus()
        // Writing NONE closes whichever input another action had marked as open in this shared
        // state.
        expandedInput.value = SelectedComponentType.NONE
        recordState.collapseAll()
        recordState.addMedication()
    }
}
