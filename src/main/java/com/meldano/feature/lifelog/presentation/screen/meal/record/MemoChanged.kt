/*
 * Writes the edited memo text into the RecordMealState currently held by recordState.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State
import com.meldano.feature.lifelog.presentation.model.RecordMealState

class MemoChanged(
    private val recordState: State<RecordMealState>
) : (String) -> Unit {

    override fun invoke(it: String) {
        // This changes the held object in place, so the State keeps pointing at the same object.
        recordState.value.memo = it
    }
}
