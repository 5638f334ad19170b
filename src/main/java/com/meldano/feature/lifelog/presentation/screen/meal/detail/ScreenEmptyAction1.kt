/*
 * No-op zero-argument callback, so invoking it has no effect.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

internal object ScreenEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
