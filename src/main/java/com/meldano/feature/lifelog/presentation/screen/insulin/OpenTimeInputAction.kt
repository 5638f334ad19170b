/*
 * Toggles the time input. changeComponentState runs first, then expandedInput is set to NONE if
 * time was already selected, or to TIME otherwise.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class OpenTimeInputAction(
    private val isTimeSelected: Boolean,
    private val focusManager: FocusManager,
    private val recordState: RecordInsulinState,
    private val expandedInput: MutableState<ExpandableType>
) : () -> Unit {

    override fun invoke() {
        changeComponentState(focusManager, recordState, expandedInput, true, true)
        // isTimeSelected is fixed when the action is built. For example, an action built with true
        // sets NONE on every call until a new action is created.
        expandedInput.value =
            if (isTimeSelected) ExpandableType.NONE else ExpandableType.TIME
    }
}
