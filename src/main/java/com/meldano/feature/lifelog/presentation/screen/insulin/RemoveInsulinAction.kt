/*
 * Removes one insulin entry from the record. changeComponentState runs first with PICKER as the
 * target type, and then the given item is taken out of the insulins list.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.meldano.feature.lifelog.presentation.model.InsulinUiModel
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

internal class RemoveInsulinAction(
    private val recordState: RecordInsulinState,
    private val item: InsulinUiModel,
    private val focusManager: FocusManager,
    private val expandedInput: MutableState<ExpandableType>
) : () -> Unit {

    override fun invoke() {
        changeComponentState(focusManager, recordState, expandedInput, true, true, ExpandableType.PICKER)
        // Removal matches by equality. If no entry equals item, the list stays unchanged.
        recordState.insulins.remove(item)
    }
}
