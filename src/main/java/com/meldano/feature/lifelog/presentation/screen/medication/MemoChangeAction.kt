/*
 * Text-change callback that writes each new memo string directly into the shared medication record
 * state.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.model.RecordMedicationState

internal class MemoChangeAction(private val recordState: RecordMedicationState): (String) -> Unit {
    override fun invoke(it: String) {
        recordState.memo = it
    }
}
