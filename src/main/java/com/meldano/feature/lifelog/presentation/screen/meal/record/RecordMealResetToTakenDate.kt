/*
 * Sets the view model's date to the current system time when isTakenDate holds, otherwise to the
 * takenDate fixed at construction.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State

import com.meldano.feature.lifelog.presentation.model.RecordMealState

internal class RecordMealResetToTakenDate(
    private val takenDate: Long,
    private val viewModel: RecordMealViewModel,
    private val recordState: State<RecordMealState>
) : () -> Unit {
    override fun invoke() {
        // The clock is read at each call, not when the object is built.
        val date = if (recordState.value.isTakenDate) System.currentTimeMillis() else takenDate
        viewModel.changeDate(date, false)
    }
}
