/*
 * Lifecycle pause-or-dispose result that holds the effect's resume/pause scope; when the lifecycle
 * pauses or the effect leaves composition, its callback does nothing.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class DiaryCgmStatusPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope
): LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
