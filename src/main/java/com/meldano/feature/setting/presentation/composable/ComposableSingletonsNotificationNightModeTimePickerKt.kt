/*
 * Shows NotificationNightModeTimePicker with a random time, opening and closing it through a
 * remembered flag.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import java.time.LocalTime
import kotlin.random.Random

internal object ComposableSingletonsNotificationNightModeTimePickerKt {
    /**
     * The flag starts true, so the picker opens expanded; each click flips it, and the
     * recomposition picks a new time, e.g. index 11 gives minute 55.
     */
    val lambda1: @Composable (() -> Unit) = {
        val isPickerShown = remember { mutableStateOf(true) }
        // Random hour and a random minute in steps of five
        val currentTime = LocalTime.of(
            Random.nextInt(0, 24),
            Random.nextInt(0, 60 / 5) * 5,
        )
        NotificationNightModeTimePicker(
            title = "알림 시간",
            localTime = currentTime,
            onClick = { isPickerShown.value = isPickerShown.value.not() },
            expanded = isPickerShown.value,
            onTimeChanged = {},
        )
    }
}
