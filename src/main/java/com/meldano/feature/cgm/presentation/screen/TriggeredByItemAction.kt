/*
 * A click callback that marks a press as coming from an item rather than from the button.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.MutableState

internal class TriggeredByItemAction(
    private val triggeredByItem: MutableState<Boolean>,
    private val triggeredByButton: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Both flags are written together, so after this runs triggeredByItem is true and
     * triggeredByButton is false.
     */
    override fun invoke() {
        triggeredByItem.value = true
        triggeredByButton.value = false
    }
}
