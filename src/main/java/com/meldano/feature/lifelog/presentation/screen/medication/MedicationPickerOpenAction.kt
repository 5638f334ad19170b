/*
 * Builds the callback that opens one entry's picker: it clears focus, marks PICKER as the shared
 * expanded input, and hands that entry's captured index to updateExpandedStatus.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun medicationPickerOpenAction(
    focusManager: FocusManager,
    recordState: RecordMedicationState,
    index: Int,
    expandedInput: MutableState<SelectedComponentType>,
): () -> Unit {
    return {
        focusManager.clearFocus()
        expandedInput.value = SelectedComponentType.PICKER
        // Unlike the add, delete and field actions, this one does not call collapseAll.
        recordState.updateExpandedStatus(index)
    }
}
