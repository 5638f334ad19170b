/*
 * Disposal result that calls the supplied stop-connecting function when Compose disposes the
 * owning effect.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.DisposableEffectResult

class StopConnectingOnDispose(
    private val stopConnecting: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        stopConnecting()
    }
}
