/*
 * Second no-op callback object; invoking it has no effect at all.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

private object EmptyAddedFoodItemCallback2 : () -> Unit {
    override fun invoke() {
    }
}
