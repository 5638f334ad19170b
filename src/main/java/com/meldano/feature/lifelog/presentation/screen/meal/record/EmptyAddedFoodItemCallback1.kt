/*
 * Callback object whose invoke does nothing, for places needing no action.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

private object EmptyAddedFoodItemCallback1 : () -> Unit {
    override fun invoke() {
    }
}
