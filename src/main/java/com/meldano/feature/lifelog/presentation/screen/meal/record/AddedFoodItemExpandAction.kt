/*
 * Function object whose invoke just runs the wrapped expand callback once.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

private class AddedFoodItemExpandAction(private val expandAdjustPicker: () -> Unit) : () -> Unit {
    override fun invoke() {
        expandAdjustPicker()
    }
}
