/*
 * When a record date is supplied, this suspend block writes it into the successful record state's
 * date, multiplied by 1000.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import kotlinx.coroutines.CoroutineScope

private class RecordExerciseDateApplier(
    private val recordDate: Long?,
    private val recordState: UiState<RecordExerciseState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null date leaves the state untouched; a value of 90 is stored as 90000, and a
        // non-Success state makes the cast throw.
        recordDate?.let {
            // Converts the record date to milliseconds
            (recordState as UiState.Success).data.date = it * 1000
        }
    }
}
