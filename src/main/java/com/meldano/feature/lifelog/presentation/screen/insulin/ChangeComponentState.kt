package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState

/**
 * Clears focus and collapses the insulin rows as asked; a given type becomes the expanded input.
 */
internal fun changeComponentState(
    focusManager: FocusManager,
    recordState: RecordInsulinState,
    expandedInput: MutableState<ExpandableType>,
    clearFocus: Boolean,
    collapseAll: Boolean,
    expandableType: ExpandableType? = null,
) {
    if (clearFocus) focusManager.clearFocus()
    if (collapseAll) recordState.collapseAll()
    if (expandableType != null) expandedInput.value = expandableType
}
