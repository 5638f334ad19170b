/*
 * Returns a callback that stores each selected date, given as a Long, into the record state's
 * date.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal fun dateSelectedHandler(recordState: RecordMedicationState): (Long) -> Unit = { d ->
    recordState.date = d
}
