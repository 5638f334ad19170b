/*
 * Holds the user's editable sharing choices, meaning which records are shared and which alerts
 * fire, as Compose state seeded from a SharingDataSetting. toRequest rebuilds a SharingDataSetting
 * from the current fields. A snapshot of it taken at construction is the baseline that isChanged
 * compares against.
 */
package com.meldano.feature.friend.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting

/**
 * The mutable fields start from setting and then follow user edits; their starting values are the
 * baseline for isChanged().
 */
class ShareMyDataState(
    val veryLowGlucoseValue: Int?,
    val highGlucoseValue: Int?,
    val lowGlucoseValue: Int?,
    private val setting: SharingDataSetting,
) {
    var enabledMealRecord by mutableStateOf(setting.dataSetting.isMealAndWorkoutShared)
    var enabledEtcRecord by mutableStateOf(setting.dataSetting.isEtcShared)
    /**
     * A null isConnectShared starts as true.
     */
    var enabledPastaConnect by mutableStateOf(setting.dataSetting.isConnectShared ?: true)
    var enabledVeryLowAlert by mutableStateOf(
        when {
            // With no very-low threshold this alert starts off even if the setting had it on.
            veryLowGlucoseValue != null -> setting.alarmSetting.isTooLowBloodGlucoseAlarmOn
            else -> false
        },
    )
    var enabledHighAlert by mutableStateOf(setting.alarmSetting.isHighBloodGlucoseAlarmOn)
    var enabledLowAlert by mutableStateOf(setting.alarmSetting.isLowBloodGlucoseAlarmOn)
    var enabledLowSoonAlert by mutableStateOf(setting.alarmSetting.isLowSoonBloodGlucoseAlarmOn)

    /**
     * Must stay below the state fields because toRequest reads them; declared earlier, it would
     * read delegates that are not yet set.
     */
    private val initialRequest = toRequest()

    /**
     * The copy is seeded from this state's current values, so its own baseline matches them and
     * isChanged on it starts false.
     */
    fun copy() =
        ShareMyDataState(
            this.veryLowGlucoseValue,
            this.highGlucoseValue,
            this.lowGlucoseValue,
            this.toRequest(),
        )

    fun isChanged(): Boolean = this.toRequest() != this.initialRequest

    fun toRequest() =
        SharingDataSetting(
            dataSetting =
                DataSetting(
                    isMealAndWorkoutShared = enabledMealRecord,
                    isEtcShared = enabledEtcRecord,
                    isConnectShared = enabledPastaConnect,
                ),
            alarmSetting =
                AlarmSetting(
                    isTooLowBloodGlucoseAlarmOn = enabledVeryLowAlert,
                    isHighBloodGlucoseAlarmOn = enabledHighAlert,
                    isLowBloodGlucoseAlarmOn = enabledLowAlert,
                    isLowSoonBloodGlucoseAlarmOn = enabledLowSoonAlert,
                ),
        )
}
