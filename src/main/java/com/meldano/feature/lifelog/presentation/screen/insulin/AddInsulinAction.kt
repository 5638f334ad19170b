/*
 * A no-argument callback that first calls changeComponentState with both flags true and
 * ExpandableType.NONE, then asks the shared record state to add an insulin entry.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class AddInsulinAction(
    private val recordState: RecordInsulinState,
    private val focusManager: FocusManager,
    private val expandedInput: MutableState<ExpandableType>,
) : () -> Unit {
    override fun invoke() {
        changeComponentState(
            focusManager,
            recordState,
            expandedInput,
            true,
            true,
            ExpandableType.NONE
        )
        // Runs only after changeComponentState has returned.
        recordState.addInsulin()
    }
}
