/*
 * Applies a chosen prediction date: it updates the view model's date, clears the time-selection
 * flag and sets setPredictionDate on the current record state object.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.meldano.feature.lifelog.presentation.model.RecordMealState

internal class RecordMealSelectPredictionDate(
    private val viewModel: RecordMealViewModel,
    private val isTimeSelected: MutableState<Boolean>,
    private val recordState: State<RecordMealState>
) : (Long) -> Unit {
    override fun invoke(date: Long) {
        viewModel.changeDate(date)
        isTimeSelected.value = false
        recordState.value.setPredictionDate = true
    }
}
