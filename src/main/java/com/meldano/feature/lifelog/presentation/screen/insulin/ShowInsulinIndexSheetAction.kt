/*
 * A no-argument callback that marks the shared bottom-sheet model as shown and stores the index it
 * was built with.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import androidx.compose.runtime.MutableState

import com.meldano.feature.lifelog.presentation.model.ShowBottomSheetModel

internal class ShowInsulinIndexSheetAction(
    private val state: MutableState<ShowBottomSheetModel>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        state.value.isShow.value = true
        // Reading state.value once means isShow and index are set on the same model object.
        val model = state.value
        model.isShow.value = true
        model.index = index
    }
}
