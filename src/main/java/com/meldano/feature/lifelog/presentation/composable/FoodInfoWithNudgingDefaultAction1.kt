/*
 * A shared no-argument no-op action, usable where an empty default callback is needed.
 */
package com.meldano.feature.lifelog.presentation.composable

internal object FoodInfoWithNudgingDefaultAction1 : () -> Unit {
    override fun invoke() = Unit
}
