/*
 * Returns a callback that writes each typed name into the medication at the index captured when
 * the callback was built.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun medicationNameChangedHandler(
    recordState: RecordMedicationState,
    index: Int,
): (String) -> Unit = { n ->
    recordState.medications[index].name = n
}
