/*
 * Binds a Long value, so invoking it passes that value to the change callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

private class MealPredictionDateTooltipChange(
    private val onChange: (Long) -> Unit,
    private val value: Long
) : () -> Unit {
    override fun invoke() {
        onChange(value)
    }
}
