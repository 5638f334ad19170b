/*
 * Opens the picker for the insulin at index. changeComponentState runs first with PICKER as the
 * target type, and only then does the record state mark that index as expanded.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class ExpandInsulinAction(
    private val recordState: RecordInsulinState,
    private val index: Int,
    private val focusManager: FocusManager,
    private val expandedInput: MutableState<ExpandableType>
) : () -> Unit {

    override fun invoke() {
        changeComponentState(focusManager, recordState, expandedInput, true, false, ExpandableType.PICKER)
        recordState.updateExpandedStatus(index)
    }
}
