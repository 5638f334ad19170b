/*
 * Each call returns a new MutableState starting at false, for use as a fresh state factory.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NotificationSettingVisitedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
