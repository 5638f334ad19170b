/*
 * Writes the picked date into the record state exactly as given, without the
 * seconds-to-milliseconds conversion that ApplyRecordDateAction performs.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class UpdateRecordDateAction(
    private val recordState: RecordInsulinState
) : (Long) -> Unit {

    override fun invoke(newDate: Long) {
        recordState.date = newDate
    }
}
