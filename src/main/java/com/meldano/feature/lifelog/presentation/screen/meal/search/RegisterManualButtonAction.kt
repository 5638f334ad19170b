/*
 * A no-op action object that does nothing when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

internal object RegisterManualButtonAction : () -> Unit {
    override fun invoke() {
        // Empty
    }
}
