/*
 * Sets the view model's date from a loaded record's startedAt instant, and does nothing once a
 * food shot exists.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State

import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.model.RecordMealState

import java.time.Instant

internal fun setInitialDate(
    record: MealRecordResponse?,
    viewModel: RecordMealViewModel,
    recordState: State<RecordMealState>
) {
    if (recordState.value.hasFoodShot) return
    // Instant.parse expects ISO-8601 text, and a null record or null startedAt falls back to the
    // state's current date.
    val takenDate = record?.startedAt
        ?.let { Instant.parse(it).toEpochMilli() }
        ?: recordState.value.date
    viewModel.changeDate(takenDate)
}
