/*
 * Clears the add-button click flag, and requests a scroll to the bottom only if that flag was set.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState

internal class RecordMealClickAddButtonReset(
    private val clickedAddBtn: MutableState<Boolean>,
    private val scrollToBottom: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (clickedAddBtn.value) {
            scrollToBottom.value = true
        }
        // Cleared last, so a second call leaves scrollToBottom as it is.
        clickedAddBtn.value = false
    }
}
