/*
 * Writes each offset it receives into the shared MutableState, so composables reading that state
 * recompose with the latest tapped point.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class CoachMarkContentTapHandler(
    private val tappedPoint: MutableState<Offset>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        tappedPoint.value = offset
    }
}
