/*
 * Body for a Compose disposable effect. It starts nothing itself and returns a
 * StopConnectingOnDispose, so connecting stops when the effect leaves composition or restarts.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class StopConnectingEffect(
    private val stopConnecting: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        scope: DisposableEffectScope,
    ): DisposableEffectResult = StopConnectingOnDispose(
        stopConnecting = stopConnecting,
    )
}
