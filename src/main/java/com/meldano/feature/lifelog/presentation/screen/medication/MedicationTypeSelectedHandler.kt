/*
 * Returns a callback that replaces the entry at the captured index with a copy of the captured
 * item carrying the chosen type's values.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.data.dto.MedicationType
import com.meldano.feature.lifelog.presentation.model.MedicationUiModel
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun medicationTypeSelectedHandler(
    recordState: RecordMedicationState,
    index: Int,
    item: MedicationUiModel,
): (MedicationType) -> Unit = { t ->
    recordState.medications[index] = item.copy(t.type, t.label)
}
