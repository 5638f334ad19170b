/*
 * Suspending action that copies an optional record date into the record state, multiplying it by
 * 1000.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import kotlinx.coroutines.CoroutineScope

internal class SetRecordDateAction(
    private val recordDate: Long?,
    private val recordState: RecordMedicationState
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null date leaves the state's date untouched; 5 would be stored as 5000.
        recordDate?.let { recordState.date = it * 1000L }
    }
}
