/*
 * Another no-argument action that returns Unit and has no effect.
 */
package com.meldano.feature.lifelog.presentation.composable

internal object FoodInfoWithNudgingDefaultAction2 : () -> Unit {
    override fun invoke() = Unit
}
