/*
 * Closes the bottom sheet by setting the isShow flag inside the current ShowBottomSheetModel to
 * false, then calls collapseAll on the insulin record state.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.feature.lifelog.presentation.model.ShowBottomSheetModel

class CollapseSheetAction(
    private val recordState: RecordInsulinState,
    private val showBottomSheetModel: MutableState<ShowBottomSheetModel>
) : () -> Unit {
    override fun invoke() {
        showBottomSheetModel.value.isShow.value = false
        recordState.collapseAll()
    }
}
