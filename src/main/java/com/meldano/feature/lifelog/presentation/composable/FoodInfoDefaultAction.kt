/*
 * A shared no-argument action that does nothing, usable as a default callback.
 */
package com.meldano.feature.lifelog.presentation.composable

internal object FoodInfoDefaultAction : () -> Unit {
    override fun invoke() = Unit
}
