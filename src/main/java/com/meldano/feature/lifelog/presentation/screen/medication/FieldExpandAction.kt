/*
 * Builds a callback that marks FIELD as the shared expanded input and then calls collapseAll on
 * the record state; unlike the neighbouring actions, it leaves keyboard focus as it is.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.runtime.MutableState
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun fieldExpandAction(
    recordState: RecordMedicationState,
    expandedInput: MutableState<SelectedComponentType>,
): () -> Unit {
    return {
        expandedInput.value = SelectedComponentType.FIELD
        recordState.collapseAll()
    }
}
