/*
 * Callable that forwards each call to the view model's disableToolTip.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

private class DisableToolTipAction(
    private val receiver: MealDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.disableToolTip()
    }
}
