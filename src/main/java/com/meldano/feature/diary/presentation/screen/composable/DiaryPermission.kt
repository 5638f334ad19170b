/*
 * Drives the diary screen's permission prompts from one composable. While a sensor is connected it
 * requests Bluetooth and location permissions, and on Android 10 and 11 also background location.
 * Once a step counter or sensor is active it requests notification permission, and it shows the
 * step counter modal. Lifecycle start and stop events set onResumed, which gates the Bluetooth and
 * notification requests so they only fire while the screen is started. Launcher denial callbacks
 * set remembered flags, and the dialogs at the end render from those flags; their buttons either
 * request again or open app settings.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.feature.diary.presentation.screen.composable

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.StepCounterPermissionModal
import com.meldano.common_ui.composable.permission.bluetoothPermissionsLauncher
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.composable.permission.permissionLauncher
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.permission.locationPermissionsGroup
import com.meldano.global.domain.permission.stepCounterPermissionGroup

/**
 * 권한 총 집합소. 필요한 경우 권한들 마다 분리해도 좋음.
 * @see BluetoothPermissions.bluetoothPermissionGroup 블루투스 권한
 * @see locationPermissionsGroup 위치정보 권한
 * @see PermissionManager.accessBackgroundLocationPermission 백그라운드 위치정보 권한
 */
@Composable
fun DiaryPermission(
    isSensorConnected: Boolean,
    isBluetoothEnabled: Boolean,
    isShowStepCounterOnDialog: MutableState<Boolean>,
    isStepCounterRegistered: Boolean,
    onStart: () -> Unit,
    onUnregisterStepCounterSensorListener: () -> Unit,
) {
    val context = LocalContext.current
    // If the context does not resolve to a ComponentActivity this is null. The rationale checks
    // then compare null to true and take the else branch, and the settings buttons do nothing.
    val activity: ComponentActivity? = context.getComponentActivity()
    // Nothing in this function sets this; it is only handed to StepCounterPermissionModal as its
    // off-dialog state.
    var isStepCounterPermissionVisible = remember { mutableStateOf(false) }

    // True between ON_START and ON_STOP, not only after resume; the request blocks below compose
    // only while it is true.
    var onResumed by remember { mutableStateOf(false) }

    /** 블루투스 활성화 요청용 */
    val launchEnableBluetooth =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
        }

    // 블루투스 실행을 위한 상태 변수
    val btPermState =
        rememberMultiplePermissionsState(BluetoothPermissions.bluetoothPermissionGroup)

    // Set by the denial callbacks of bluetoothPermissionsLauncher or by
    // requestBluetoothPermissions, and cleared by the matching dialog's buttons.
    var isShowNearbyAlertDialog = remember { mutableStateOf(false) }
    var isShowLocationRationaleDialog = remember { mutableStateOf(false) }
    var isShowLocationAlertDialog = remember { mutableStateOf(false) }

    val bluetoothPermissionsLauncher = bluetoothPermissionsLauncher( // 권한요청 런처
        onNearbyPermissionsResult = { result ->
            if (!result) {
                isShowNearbyAlertDialog.value = true
            }
        },
        onLocationPermissionsResult = { result ->
            if (!result) {
                // When the system reports a rationale is due, the explanation dialog is shown,
                // whose confirm button requests again. Otherwise, including when activity is null,
                // the dialog that sends the user to app settings is shown.
                if (activity?.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) == true) {
                    isShowLocationRationaleDialog.value = true
                } else {
                    isShowLocationAlertDialog.value = true
                }
            }
        },
    )

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        onResumed = true
    }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        onResumed = false
    }

    // 위치를 위한 권한
    val locationPermissionsState =
        rememberMultiplePermissionsState(locationPermissionsGroup)
    // Null when PermissionManager exposes no background location permission. Every use below is
    // null-safe, so all background location steps are then skipped.
    val backgroundLocationPermissionState =
        PermissionManager.accessBackgroundLocationPermission?.let { permission ->
            rememberPermissionState(permission)
        }

    // 백그라운드 위치 권한을 제외한 블루투스 권한을 요청하고, 백그라운드 위치 권한이 없으면 안내 다이얼로그를 띄운다.
    fun requestBluetoothPermissions() {
        // The background permission is removed so it is never launched together with the others;
        // it is requested on its own by the LaunchedEffect below.
        val permissions =
            BluetoothPermissions.bluetoothPermissionGroup.filter { permission ->
                permission != PermissionManager.accessBackgroundLocationPermission
            }
        bluetoothPermissionsLauncher.launch(permissions.toTypedArray())
        // This reads state at call time, not the result of the launch just made. For example, with
        // foreground location already granted and background still denied, the settings dialog
        // opens right away.
        if (locationPermissionsState.allPermissionsGranted &&
            backgroundLocationPermissionState != null &&
            !backgroundLocationPermissionState.status.isGranted
        ) {
            isShowLocationAlertDialog.value = true
        }
    }

    // The keys are the list of statuses and the sensor connection, so this reruns whenever any
    // location permission changes, such as right after the user grants one, or a sensor connects.
    LaunchedEffect(locationPermissionsState.permissions.map { it.status }, isSensorConnected) {
        // Uses any, so coarse location alone counts. For example, fine denied and coarse granted
        // gives true.
        val locationGranted =
            locationPermissionsState.permissions.any { permission ->
                permission.status.isGranted
            }
        // The in-app background request is made only on SDK 29 and 30, and only while a sensor is
        // connected.
        if (locationGranted &&
            (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.R) &&
            isSensorConnected
        ) {
            backgroundLocationPermissionState?.launchPermissionRequest()
        }
    }

    // 블루투스 권한 요청
    if ((onResumed && isSensorConnected)) {
        // This reruns when the grant state or the adapter state changes. Because it sits inside
        // the if, it leaves composition on stop or sensor disconnect, and it runs again on the
        // next start.
        LaunchedEffect(
            btPermState.allPermissionsGranted,
            isBluetoothEnabled,
        ) {
            // The permission request and the enable-Bluetooth intent can both be launched in the
            // same pass when neither condition is met.
            if (!btPermState.allPermissionsGranted) {
                requestBluetoothPermissions()
            }

            // The launcher's result callback is empty; the effect reruns only when
            // isBluetoothEnabled changes from the caller.
            if (!isBluetoothEnabled) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                launchEnableBluetooth.launch(intent)
            }
        }
    }

    // Flags for the notification dialogs: a rationale dialog that re-requests, and a settings
    // dialog.
    var isShowRationaleAlertDialog = remember { mutableStateOf(false) }
    var isShowAlertDialog = remember { mutableStateOf(false) }

    // 알림 권한팝업 발생용
    val notificationPermissionLauncher =
        permissionLauncher { granted ->
            if (!granted) {
                // The denial path depends on whether a runtime permission name exists. Without
                // one, the rationale check is impossible, so the settings dialog is shown
                // directly.
                PermissionManager.notificationPermission?.let {
                    if (activity?.shouldShowRequestPermissionRationale(it) == true) {
                        // 권한 요청 필요함을 설명해야하는 상황
                        isShowRationaleAlertDialog.value = !isShowRationaleAlertDialog.value
                    } else {
                        // 권한이 이미 거부된 상태
                        isShowAlertDialog.value = true
                    }
                } ?: run {
                    isShowAlertDialog.value = true
                }
            }
        }

    // 알림 권한 요청
    if ((isStepCounterRegistered || isSensorConnected) && onResumed) {
        // The Unit key means the effect runs once each time this block enters composition, that is
        // once per start while a step counter or sensor is active.
        LaunchedEffect(Unit) {
            // When no runtime notification permission exists but notifications are not granted,
            // only settings can change it, so the settings dialog opens.
            if (!PermissionManager.isNotificationPermissionGranted(context)) {
                PermissionManager.notificationPermission?.let {
                    notificationPermissionLauncher.launch(it)
                } ?: run {
                    isShowAlertDialog.value = true
                }
            }
        }
    }

    // Both buttons close the dialog and request again. onDismissRequest is empty, so tapping
    // outside or pressing back does not close it.
    if (isShowRationaleAlertDialog.value) {
        VCAlertDialog(
            text = stringResource(R.string.notification_permissions_diary_guide),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {},
            onConfirmButtonClick = {
                isShowRationaleAlertDialog.value = false
                PermissionManager.notificationPermission?.let {
                    notificationPermissionLauncher.launch(it)
                }
            },
            onDismissButtonClick = {
                isShowRationaleAlertDialog.value = false
                PermissionManager.notificationPermission?.let {
                    notificationPermissionLauncher.launch(it)
                }
            },
        )
    }

    // This dialog offers app settings or cancel for notification permission.
    if (isShowAlertDialog.value) {
        VCAlertDialog(
            text = stringResource(R.string.notification_permissions_alert_guide),
            confirmButtonText = stringResource(R.string.setting),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { isShowAlertDialog.value = false },
            onConfirmButtonClick = {
                isShowAlertDialog.value = false
                activity?.openAppSettings()
            },
        )
    }

    // 만보기 권한 요청 다이얼로그
    StepCounterPermissionModal(
        isStepCounterRegistered = isStepCounterRegistered,
        isShowStepCounterOnDialog = isShowStepCounterOnDialog,
        isShowStepCounterOffDialog = isStepCounterPermissionVisible,
        stepCounterPermissionGroup = stepCounterPermissionGroup,
        onRegisterStepCounterSensorListener = onStart,
        onUnregisterStepCounterSensorListener = onUnregisterStepCounterSensorListener,
    )

    // 권한 관련 AlertDialog 표시 영역
    if (isShowNearbyAlertDialog.value) {
        // This is shown when the nearby-devices request is denied and offers app settings.
        VCAlertDialog(
            text = stringResource(R.string.permission_bluetooth_connect_and_scan),
            confirmButtonText = stringResource(R.string.setting),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { isShowNearbyAlertDialog.value = false },
            onConfirmButtonClick = {
                isShowNearbyAlertDialog.value = false
                activity?.openAppSettings()
            },
            onDismissButtonClick = { isShowNearbyAlertDialog.value = false },
        )
    }

    // The text differs below Q, where no background location permission exists. Confirm calls
    // requestBluetoothPermissions again.
    if (isShowLocationRationaleDialog.value) {
        VCAlertDialog(
            text =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    stringResource(R.string.permission_bluetooth_guide)
                } else {
                    stringResource(R.string.permission_bluetooth_background_location)
                },
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = { isShowLocationRationaleDialog.value = false },
            onConfirmButtonClick = {
                isShowLocationRationaleDialog.value = false
                requestBluetoothPermissions()
            },
        )
    }

    // Reached on a location denial with no rationale due, or from requestBluetoothPermissions when
    // background location is still missing. It offers app settings.
    if (isShowLocationAlertDialog.value) {
        VCAlertDialog(
            text =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    stringResource(R.string.permission_bluetooth_background_location_declined)
                } else {
                    stringResource(R.string.permission_bluetooth_background_location_declined_api_29_more)
                },
            confirmButtonText = stringResource(R.string.setting),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { isShowLocationAlertDialog.value = false },
            onConfirmButtonClick = {
                isShowLocationAlertDialog.value = false
                activity?.openAppSettings()
            },
            onDismissButtonClick = { isShowLocationAlertDialog.value = false },
        )
    }
}
