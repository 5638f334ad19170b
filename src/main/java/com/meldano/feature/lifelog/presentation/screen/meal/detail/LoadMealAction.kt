/*
 * Callable that runs the view model's load each time it is invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

private class LoadMealAction(
    private val receiver: MealDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.load()
    }
}
