/*
 * On invocation, stores the captured exercise type in the shared record state and then runs the
 * dismiss callback, so the selection is already in state when dismissal runs.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.feature.lifelog.data.dto.ExerciseType
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState

private class OtherExerciseSelectSecond(
    private val recordState: RecordExerciseState,
    private val type: ExerciseType,
    private val onDissmiss: () -> Unit
) : () -> Unit {

    override fun invoke() {
        recordState.type = type
        onDissmiss()
    }
}
