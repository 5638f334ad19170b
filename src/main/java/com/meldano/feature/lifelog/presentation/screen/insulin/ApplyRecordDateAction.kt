package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

class ApplyRecordDateAction(
    private val recordDate: Long?,
    private val recordState: RecordInsulinState
) {

    // recordDate is given in seconds; the state keeps milliseconds
    fun invoke() {
        // A null recordDate leaves the state's date unchanged; e.g. 90 seconds becomes 90000 ms.
        recordDate?.let { recordState.date = recordDate * 1000L }
    }
}
