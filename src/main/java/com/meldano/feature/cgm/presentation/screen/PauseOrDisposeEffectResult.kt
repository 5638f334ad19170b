/*
 * Lifecycle pause-or-dispose result whose callback does nothing, so an effect returning it has no
 * cleanup on pause or dispose.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

private class PauseOrDisposeEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
