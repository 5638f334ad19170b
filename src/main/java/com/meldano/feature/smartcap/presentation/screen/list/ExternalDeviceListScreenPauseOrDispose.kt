/*
 * Implements a lifecycle pause-or-dispose result whose effect is empty, so pausing or leaving
 * composition runs no cleanup.
 */
package com.meldano.feature.smartcap.presentation.screen.list

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ExternalDeviceListScreenPauseOrDispose(val scope: LifecycleResumePauseEffectScope) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() = Unit
}
