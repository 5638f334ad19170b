/*
 * Handles a press of the next-step control as a plain () -> Unit, so it can be passed wherever a
 * click callback is expected. When the next step is enabled, it clears the button-trigger flag. It
 * then either raises the GPS permission dialog flag or hands the device name, the reconnect flag
 * and five navigation callbacks to navigateToNextStep. When the step is disabled, it forwards
 * launchers, intents, permission states and dialog and settings-visited flags to
 * askAllPermissions. Every decision reads Compose State at click time, so the same instance
 * follows the latest values without being rebuilt.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.feature.cgm.presentation.screen

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.permission.PermissionManager

/**
 * Holds references to the caller's State and MutableState objects, so writes made here land in the
 * screen's state and recompose whatever reads it. Only context, enabledNext, triggeredByButton,
 * showGpsPermissionDialog, cgmDevice, isReconnect and the navigation callbacks are used directly.
 * Every other field is only passed on to askAllPermissions.
 */
internal class NextStepClickAction(
    private val context: Context,
    private val enabledNext: State<Boolean>,
    private val triggeredByButton: MutableState<Boolean>,
    private val showGpsPermissionDialog: MutableState<Boolean>,
    private val cgmDevice: String,
    private val isReconnect: Boolean,
    private val navigateToCareSensScanSensor: () -> Unit,
    private val navigateToCareSensTutorial: () -> Unit,
    private val navigateToFendariaPrecondition: () -> Unit,
    private val navigateToFendariaSensorTutorial: () -> Unit,
    private val navigateToSetTestCgm: () -> Unit,
    private val tag: String,
    private val ignoringBatteryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val batteryIntent: Intent,
    private val bluetoothPermissionsState: MultiplePermissionsState,
    private val launchEnableBluetooth: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val bluetoothIntent: Intent,
    private val isBatteryOptimizationsDeclined: MutableState<Boolean>,
    private val allPermissions: MultiplePermissionsState,
    private val notificationPermissionOlderVersion: String,
    private val bluetoothSettingVisited: MutableState<Boolean>,
    private val cameraSettingVisited: MutableState<Boolean>,
    private val notificationSettingVisited: MutableState<Boolean>,
    private val visitedSettingByLocationDialog: MutableState<Boolean>,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val showNotificationAlertDialog: MutableState<Boolean>,
    private val showLocationAlertDialog: MutableState<Boolean>,
    private val bluetoothPermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val locationPermissionsState: MultiplePermissionsState,
    private val backgroundPermissionState: PermissionState,
    private val bluetoothOnOffState: State<BluetoothOnOffState>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val isNotificationPermissionGranted: State<Boolean>,
    private val isBluetoothPermissionsGranted: State<Boolean>,
    private val isCameraPermissionGranted: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // enabledNext is read on each press, so a press after it turns true takes the navigation
        // path without a new instance. Example: false leads to askAllPermissions, while true with
        // GPS permission missing only sets showGpsPermissionDialog.
        if (enabledNext.value) {
            // Cleared before the GPS check, so both the dialog outcome and the navigation outcome
            // leave triggeredByButton false.
            triggeredByButton.value = false
            // GPS permission is checked again even though the step is enabled. If it is missing,
            // nothing navigates and only the dialog flag is raised for the screen to show.
            if (!PermissionManager.isGpsPermissionGranted(context)) {
                showGpsPermissionDialog.value = true
            } else {
                // The device name and reconnect flag go along with all five navigation callbacks,
                // and which callback runs is decided inside navigateToNextStep.
                navigateToNextStep(
                    cgmDevice = cgmDevice,
                    isReconnect = isReconnect,
                    navigateToCareSensScanSensor = navigateToCareSensScanSensor,
                    navigateToCareSensTutorial = navigateToCareSensTutorial,
                    navigateToFendariaPrecondition = navigateToFendariaPrecondition,
                    navigateToFendariaSensorTutorial = navigateToFendariaSensorTutorial,
                    navigateToSetTestCgm = navigateToSetTestCgm,
                )
            }
        } else {
            // In this branch triggeredByButton is not changed here but is passed on with every
            // other field, so askAllPermissions works on the same shared state the screen reads.
            askAllPermissions(
                tag = tag,
                ignoringBatteryLauncher = ignoringBatteryLauncher,
                batteryIntent = batteryIntent,
                bluetoothPermissionsState = bluetoothPermissionsState,
                launchEnableBluetooth = launchEnableBluetooth,
                bluetoothIntent = bluetoothIntent,
                triggeredByButton = triggeredByButton,
                isBatteryOptimizationsDeclined = isBatteryOptimizationsDeclined,
                allPermissions = allPermissions,
                context = context,
                notificationPermissionOlderVersion = notificationPermissionOlderVersion,
                bluetoothSettingVisited = bluetoothSettingVisited,
                cameraSettingVisited = cameraSettingVisited,
                notificationSettingVisited = notificationSettingVisited,
                visitedSettingByLocationDialog = visitedSettingByLocationDialog,
                notificationPermissionLauncher = notificationPermissionLauncher,
                showNotificationAlertDialog = showNotificationAlertDialog,
                showLocationAlertDialog = showLocationAlertDialog,
                bluetoothPermissionsLauncher = bluetoothPermissionsLauncher,
                locationPermissionsState = locationPermissionsState,
                backgroundPermissionState = backgroundPermissionState,
                bluetoothOnOffState = bluetoothOnOffState,
                cameraPermissionLauncher = cameraPermissionLauncher,
                isNotificationPermissionGranted = isNotificationPermissionGranted,
                isBluetoothPermissionsGranted = isBluetoothPermissionsGranted,
                isCameraPermissionGranted = isCameraPermissionGranted,
            )
        }
    }
}
