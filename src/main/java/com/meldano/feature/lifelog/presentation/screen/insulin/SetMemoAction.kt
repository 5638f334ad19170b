/*
 * A string callback that overwrites the record state's memo with each value it receives.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class SetMemoAction(
    private val recordState: RecordInsulinState
) : (String) -> Unit {
    override fun invoke(memo: String) {
        recordState.memo = memo
    }
}
