/*
 * Creates a new Compose boolean MutableState set to false, and returns a separate instance on each
 * invoke.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RecordMealClickedAddBtnState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
