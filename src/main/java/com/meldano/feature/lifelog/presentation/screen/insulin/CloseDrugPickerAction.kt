/*
 * A no-argument callback that only calls changeComponentState, with its first flag false, its
 * second true and ExpandableType.PICKER.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class CloseDrugPickerAction(
    private val focusManager: FocusManager,
    private val recordState: RecordInsulinState,
    private val expandedInput: MutableState<ExpandableType>
) : () -> Unit {
    override fun invoke() {
        // Matches the drug-picked callback's call except for the first flag, which is false here.
        changeComponentState(
            focusManager,
            recordState,
            expandedInput,
            false,
            true,
            ExpandableType.PICKER
        )
    }
}
