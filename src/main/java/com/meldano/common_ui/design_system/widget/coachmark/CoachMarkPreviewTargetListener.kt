/*
 * Records the latest layout coordinates it receives into nullable shared state; that state stays
 * as it was until the first call, and each later call overwrites it.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class CoachMarkPreviewTargetListener(
    private val targetLayoutCoordinates: MutableState<LayoutCoordinates?>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        targetLayoutCoordinates.value = coordinates
    }
}
