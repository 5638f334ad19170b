/*
 * Makes the same write as the other dismiss callback, setting showCoachMark to false for whatever
 * reads that state.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.runtime.MutableState

internal class CoachMarkPreviewDismissSecond(
    private val showCoachMark: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCoachMark.value = false
    }
}
