/*
 * Binds one food item to a callback as a click handler that passes only that item's id, not the
 * whole state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal class NudgingTextClickAction(private val onClickNudgingText: (Long) -> Unit, private val it: FoodInfoState) : () -> Unit {
    override fun invoke() {
        onClickNudgingText(it.id)
    }
}
