/*
 * No-op zero-argument callback, so calling it changes no state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

internal object RouteEmptyAction3 : () -> Unit {
    override fun invoke() {}
}
