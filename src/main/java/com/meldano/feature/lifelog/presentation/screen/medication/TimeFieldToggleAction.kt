/*
 * Builds the time field's toggle callback: it clears focus and calls collapseAll, then sets the
 * shared expanded input to TIME, or to NONE when the time field was already selected.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun timeFieldToggleAction(
    focusManager: FocusManager,
    recordState: RecordMedicationState,
    isTimeSelected: Boolean,
    expandedInput: MutableState<SelectedComponentType>,
): () -> Unit {
    return {
        focusManager.clearFocus()
        recordState.collapseAll()
        // isTimeSelected is fixed when the callback is built, so a callback built with true always
        // writes NONE.
        expandedInput.value =
            if (isTimeSelected) SelectedComponentType.NONE else SelectedComponentType.TIME
    }
}
