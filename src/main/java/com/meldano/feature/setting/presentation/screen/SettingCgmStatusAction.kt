/*
 * Decides what a tap on the CGM status entry does, reading the status and reconnect info from
 * State when invoked rather than when built. Each status either sets one of three dialog flags
 * owned by the caller or calls one of three navigation callbacks.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.cgm.datasource.isProperSensorInfo
import com.meldano.global.data.repository.CgmSensorStatus

internal class SettingCgmStatusAction(
    private val navigateToCalibration: () -> Unit,
    private val navigateToSelectCgm: () -> Unit,
    private val navigateToCgmDeviceInfo: () -> Unit,
    private val currentDeviceStatus: State<CgmSensorStatus>,
    private val showStabilizingDialog: MutableState<Boolean>,
    private val showStabilizationFailedDialog: MutableState<Boolean>,
    private val reconnectableSensorInfo: State<ReconnectableSensorInfo?>,
    private val showAskKeepUsingRecentCgmDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        when (currentDeviceStatus.value) {
            CgmSensorStatus.Stabilizing -> showStabilizingDialog.value = true
            CgmSensorStatus.StabilizingFailed -> showStabilizationFailedDialog.value = true
            CgmSensorStatus.NeedCalibration -> navigateToCalibration()
            // A null reconnect info counts as not proper and leads to CGM selection; only info
            // that passes isProperSensorInfo asks whether to keep the recent sensor.
            CgmSensorStatus.NotExist -> if (reconnectableSensorInfo.value?.isProperSensorInfo() == true) {
                showAskKeepUsingRecentCgmDialog.value = true
            } else {
                navigateToSelectCgm()
            }
            else -> navigateToCgmDeviceInfo()
        }
    }
}
