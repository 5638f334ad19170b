/*
 * A no-argument callback that, when invoked, passes the captured exercise record to the view
 * model's loadTypes.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse

internal class LoadRecordTypesAction(
    private val viewModel: RecordExerciseViewModel,
    private val record: ExerciseRecordResponse
) : () -> Unit {
    override fun invoke() {
        viewModel.loadTypes(record)
    }

}
