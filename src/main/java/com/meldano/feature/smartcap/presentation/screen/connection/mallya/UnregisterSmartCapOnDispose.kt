/*
 * Disposal result that unregisters the SmartCap through the supplied function when Compose
 * disposes the owning effect.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.DisposableEffectResult

class UnregisterSmartCapOnDispose(
    private val unregisterSmartCapAtSdk: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        unregisterSmartCapAtSdk()
    }
}
