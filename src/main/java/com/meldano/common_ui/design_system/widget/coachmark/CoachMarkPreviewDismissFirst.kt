/*
 * Hides the coach mark by writing false to the shared visibility state; repeated calls leave it
 * false.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.runtime.MutableState

internal class CoachMarkPreviewDismissFirst(
    private val showCoachMark: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCoachMark.value = false
    }
}
