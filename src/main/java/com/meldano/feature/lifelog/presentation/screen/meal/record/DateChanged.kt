/*
 * Writes the picked date, a Long, into the RecordMealState currently held by recordState.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State
import com.meldano.feature.lifelog.presentation.model.RecordMealState

class DateChanged(
    private val recordState: State<RecordMealState>
) : (Long) -> Unit {

    override fun invoke(it: Long) {
        // This changes the held object in place, so the State keeps pointing at the same object.
        recordState.value.date = it
    }
}
