/*
 * Holds alert settings for one followed person. The four enabled flags are Compose state that the
 * viewer can toggle, while the shared flags and glucose thresholds are fixed at construction.
 * toRequest turns the current toggles back into an AlarmSetting.
 */
package com.meldano.feature.friend.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.friend.data.dto.AlarmSetting

class NotificationState(
    enabledVeryLowAlert: Boolean,
    enabledHighAlert: Boolean,
    enabledLowAlert: Boolean,
    enabledLowSoonAlert: Boolean,
    val sharedVeryLowAlert: Boolean,
    val sharedHighAlert: Boolean,
    val sharedLowAlert: Boolean,
    val sharedLowSoonAlert: Boolean,
    val veryLowGlucoseValue: Int,
    val highGlucoseValue: Int,
    val lowGlucoseValue: Int,
) {
    var enabledVeryLowAlert by mutableStateOf(enabledVeryLowAlert)
    var enabledHighAlert by mutableStateOf(enabledHighAlert)
    var enabledLowAlert by mutableStateOf(enabledLowAlert)
    var enabledLowSoonAlert by mutableStateOf(enabledLowSoonAlert)

    /**
     * Computed once at construction. The low-soon shared flag has no effect on it.
     */
    val visibleAlertBox =
        sharedVeryLowAlert ||
            sharedHighAlert ||
            sharedLowAlert

    fun toRequest() =
        AlarmSetting(
            isTooLowBloodGlucoseAlarmOn =
                if (veryLowGlucoseValue == 0) {
                    false
                } else {
                    enabledVeryLowAlert
                },
            isHighBloodGlucoseAlarmOn = enabledHighAlert,
            isLowBloodGlucoseAlarmOn = enabledLowAlert,
            isLowSoonBloodGlucoseAlarmOn = enabledLowSoonAlert,
        )
}
