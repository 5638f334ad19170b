/*
 * Wraps the onPaired function; invoking this object calls it and does nothing more.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class OnPairedAction(
    private val onPaired: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPaired()
    }
}
