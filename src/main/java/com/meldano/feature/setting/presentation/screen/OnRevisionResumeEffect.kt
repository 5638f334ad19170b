/*
 * Builds a resume and pause effect body that, on each resume, reads the saved revision flag and,
 * if set, reloads the terms and clears the flag off the main thread.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Resume, Pause
 */
fun onRevisionResumeEffect(
    savedStateHandle: SavedStateHandle,
    coroutineScope: CoroutineScope,
    settingViewModel: SettingViewModel,
): LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult {
    return {
        val revisionResult = savedStateHandle.get<Boolean>("revisionResult")

        // Comparing with true covers the nullable value, so a missing or false flag does nothing.
        if (true == revisionResult) {
            // 백그라운드에서 작업
            coroutineScope.launch(Dispatchers.IO) {
                // The terms reload runs before the key is removed, so the flag stays set until the
                // reload finishes.
                clearRevisionResult(settingViewModel, savedStateHandle)
            }
        }
        // Pause needs no cleanup, and the launched coroutine is not cancelled here.
        onPauseOrDispose { }
    }
}
