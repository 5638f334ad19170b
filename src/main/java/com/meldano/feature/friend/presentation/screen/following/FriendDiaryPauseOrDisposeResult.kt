/*
 * Creates the pause-or-dispose result for a resume/pause lifecycle effect; its callback does
 * nothing when the lifecycle pauses or the effect leaves composition.
 */
package com.meldano.feature.friend.presentation.screen.following

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

@Suppress("FunctionName")
internal fun LifecycleResumePauseEffectScope.FriendDiaryPauseOrDisposeResult() = object : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
