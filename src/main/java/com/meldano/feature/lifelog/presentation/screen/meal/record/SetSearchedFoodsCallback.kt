/*
 * One shared instance fits any parameter that expects a () -> Unit.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

internal object SetSearchedFoodsCallback : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
