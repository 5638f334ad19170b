/*
 * Each call of the returned lambda produces a separate MutableState<Boolean> set to false.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val DueDateDropDownStateFactory: () -> MutableState<Boolean>
    get() = {
        mutableStateOf(value = false)
    }
