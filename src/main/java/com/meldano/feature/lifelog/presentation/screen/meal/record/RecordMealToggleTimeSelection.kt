/*
 * Flips the given boolean state on each call, so two calls restore the original value.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState

internal class RecordMealToggleTimeSelection(
    private val isTimeSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isTimeSelected.value = !isTimeSelected.value
    }
}
