/*
 * Runs the add-button action: it calls onSearchFood first, then stores the passed flag in
 * clickedAddBtn.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.MutableState

class ClickAddButton(
    private val onSearchFood: () -> Unit,
    private val clickedAddBtn: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        onSearchFood()
        clickedAddBtn.value = it
    }
}
