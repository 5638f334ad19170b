/*
 * Shows the user's connected smart glucose meter and, while a connection slot is free, a card for
 * adding a new one. The add action runs a chain of checks in a fixed order: device permissions,
 * then Bluetooth on, then the GPS check, and it navigates to device selection only when all three
 * pass. When a step fails, it either starts a system request through a launcher or raises one of
 * four dialog flags. Each launcher's result callback picks the chain up again at a later step. The
 * dialog flags are MutableState values passed into the private check functions, which set them,
 * while the dialogs at the bottom of the screen clear them.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package com.meldano.feature.setting.presentation.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.DeviceCard
import com.meldano.common_ui.composable.DeviceCardGroup
import com.meldano.common_ui.composable.permission.PermissionAlertDialog
import com.meldano.common_ui.composable.permission.activityResultLauncher
import com.meldano.common_ui.composable.permission.bluetoothPermissionsLauncher
import com.meldano.common_ui.composable.permission.isRationalePermissionState
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.feature.setting.presentation.viewmodel.ConnectHealthDeviceViewModel
import com.meldano.feature.smartbgm.domain.model.HealthDeviceType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType
import com.meldano.shared_feature.health_device.ui.model.toUiModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ConnectHealthDeviceScreen(
    popBack: () -> Unit,
    navigateToSelectSmartBgm: () -> Unit,
    navigateToConnectedHealthDeviceInfo: (HealthDevice) -> Unit,
    viewModel: ConnectHealthDeviceViewModel = hiltViewModel(),
) {
    // ble
    val bluetoothOnOffState by viewModel.bluetoothOnOffState.collectAsStateWithLifecycle()

    // connected health devices
    val devices = remember { mutableStateListOf<HealthDevice>() }
    // Each emission replaces the list contents, and a null emission leaves it empty;
    // collectLatest restarts only if the smartBgm flow instance changes.
    LaunchedEffect(viewModel.smartBgm) {
        viewModel.smartBgm.collectLatest { smartBgm ->
            devices.clear()
            if (smartBgm != null) {
                // At most one device is ever held, so the registered count computed for the add
                // card is 0 or 1.
                devices.add(smartBgm.toUiModel())
            }
        }
    }

    // states for onRequestPermissionsResult
    val context = LocalContext.current
    // This can be null. The denial path then falls through to the plain location alert instead of
    // the rationale dialog.
    val activity = context.getComponentActivity()
    // Each flag drives exactly one dialog below. Launcher callbacks and the check functions set it
    // to true, and that dialog's buttons reset it.
    val showLocationRationaleDialog = remember { mutableStateOf(false) }
    val showLocationAlertDialog = remember { mutableStateOf(false) }
    val showNearbyAlertDialog = remember { mutableStateOf(false) }
    val showGpsAlertDialog = remember { mutableStateOf(false) }

    // health device permission check
    val healthDevicePermissionState = rememberMultiplePermissionsState(
        permissions = BluetoothPermissions.bleDevicePermissions,
    )

    // ble connected
    val bluetoothIntent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
    // Result of the Bluetooth-enable request. When it reports true, the chain skips straight to
    // the GPS check. When it reports false, nothing happens and no dialog is shown.
    val bluetoothOnOffLauncher = activityResultLauncher { result ->
        if (result) {
            checkGpsOnOffState(
                context = context,
                navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                showGpsAlertDialog = showGpsAlertDialog,
            )
        }
    }

    // permission request launcher
    val healthDevicePermissionLauncher = bluetoothPermissionsLauncher(
        { isGranted ->
            if (!isGranted) {
                // Chooses between two location dialogs. If isRationalePermissionState reports true
                // for coarse location, the rationale dialog appears, and its confirm repeats the
                // request.
                if (activity?.isRationalePermissionState(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
                    showLocationRationaleDialog.value = true
                } else {
                    // Otherwise the plain location alert appears, which can only be dismissed.
                    showLocationAlertDialog.value = true
                }
            } else {
                // On a grant, the chain resumes at the Bluetooth step, because the permission step
                // has just passed.
                checkBleOnOffState(
                    bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                    bluetoothIntent = bluetoothIntent,
                    bluetoothOnOffState = bluetoothOnOffState,
                    context = context,
                    navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                    showGpsAlertDialog = showGpsAlertDialog,
                )
            }
        },
        { isGranted ->
            if (!isGranted) {
                // A nearby-device denial has no rationale branch and always shows the nearby
                // alert.
                showNearbyAlertDialog.value = true
            } else {
                checkBleOnOffState(
                    bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                    bluetoothIntent = bluetoothIntent,
                    bluetoothOnOffState = bluetoothOnOffState,
                    context = context,
                    navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                    showGpsAlertDialog = showGpsAlertDialog,
                )
            }
        },
    )

    // open gps setting launcher
    val gpsSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    // Whatever the settings screen returns, the whole chain restarts from the permission check. If
    // GPS is still off, the GPS dialog is raised again.
    val gpsSettingLauncher = activityResultLauncher {
        checkBleConditions(
            healthDevicePermissionState = healthDevicePermissionState,
            healthDevicePermissionLauncher = healthDevicePermissionLauncher,
            bluetoothOnOffLauncher = bluetoothOnOffLauncher,
            bluetoothIntent = bluetoothIntent,
            bluetoothOnOffState = bluetoothOnOffState,
            context = context,
            navigateToSelectSmartBgm = navigateToSelectSmartBgm,
            showGpsAlertDialog = showGpsAlertDialog,
        )
    }

    // The add-device section is listed first and the connected devices after it. Either section
    // may be empty.
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(id = R.string.connect_health_device),
    ) {
        // add new device
        val healthDeviceType = HealthDeviceType.SMART_BGM
        // Only SmartBgmInfo entries use up a slot. For example, with a maxConnectionCount of 1 and
        // one meter registered, 1 > 1 is false and the add card is hidden.
        val registeredDeviceCount = devices.count { it is HealthDevice.SmartBgmInfo }
        // The analytics event is tracked on every click, after the check chain starts, whatever
        // the chain's outcome.
        addHealthDeviceConnectionItem(
            healthDeviceType = healthDeviceType,
            onClicked = {
                checkBleConditions(
                    healthDevicePermissionState = healthDevicePermissionState,
                    healthDevicePermissionLauncher = healthDevicePermissionLauncher,
                    bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                    bluetoothIntent = bluetoothIntent,
                    bluetoothOnOffState = bluetoothOnOffState,
                    context = context,
                    navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                    showGpsAlertDialog = showGpsAlertDialog,
                )
                AnalyticsEventType.healthdevice_bgm.trackWithReceiver()
            },
            hasExtraSlotCount = healthDeviceType.maxConnectionCount > registeredDeviceCount,
        )

        // connected health device
        addConnectedHealthDeviceItem(
            devices = devices,
            onClick = navigateToConnectedHealthDeviceInfo,
        )
    }

    // 주변 기기 권한 관련 알림 다이얼로그
    if (showNearbyAlertDialog.value) {
        // This dialog is only ever cleared here, by dismissal. It offers no way to retry the
        // request.
        PermissionAlertDialog(
            text = R.string.device_nearby_permission_alert_message,
            onDismissRequest = {
                showNearbyAlertDialog.value = false
            },
        )
    }

    // Confirm clears the flag first and then relaunches the same permission request, so its
    // results return through the same two callbacks above.
    if (showLocationRationaleDialog.value) {
        VCAlertDialog(
            text = stringResource(id = R.string.device_location_permission_rationale_message),
            confirmButtonText = stringResource(id = R.string.confirm),
            onDismissRequest = {
                showLocationRationaleDialog.value = false
            },
            onConfirmButtonClick = {
                showLocationRationaleDialog.value = false
                healthDevicePermissionLauncher.launch(BluetoothPermissions.bleDevicePermissions.toTypedArray())
            },
        )
    }

    // 위치 권한 관련 알림 다이얼로그
    if (showLocationAlertDialog.value) {
        // Like the nearby alert, this dialog can only be dismissed and does not restart the chain.
        PermissionAlertDialog(
            text = R.string.device_location_permission_alert_message,
            onDismissRequest = {
                showLocationAlertDialog.value = false
            },
        )
    }

    // Confirm clears the flag before opening the settings screen, so the dialog does not come
    // back with this screen; the check on return raises it again while GPS is still off.
    if (showGpsAlertDialog.value) {
        // Dismiss and the cancel button both just clear the flag, which ends the chain without
        // navigating.
        VCAlertDialog(
            text = stringResource(id = R.string.device_gps_alert_message),
            confirmButtonText = stringResource(id = R.string.setting),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = {
                showGpsAlertDialog.value = false
            },
            onConfirmButtonClick = {
                showGpsAlertDialog.value = false
                gpsSettingLauncher.launch(gpsSettingIntent)
            },
            onDismissButtonClick = {
                showGpsAlertDialog.value = false
            },
        )
    }
}

/**
 * First step of the chain. If any device permission is missing, it launches the request for the
 * full permission list and returns. The launcher callbacks then continue the chain.
 */
private fun checkBleConditions(
    healthDevicePermissionState: MultiplePermissionsState,
    healthDevicePermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: BluetoothOnOffState,
    context: Context,
    navigateToSelectSmartBgm: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
) {
    when {
        // allPermissionsGranted is read at the moment of the click or the settings return, not
        // when the screen was composed.
        healthDevicePermissionState.allPermissionsGranted.not() -> {
            healthDevicePermissionLauncher.launch(BluetoothPermissions.bleDevicePermissions.toTypedArray())
        }

        else -> {
            // With every permission already held, the chain goes straight to the Bluetooth step
            // and no permission dialog is shown.
            checkBleOnOffState(
                bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                bluetoothIntent = bluetoothIntent,
                bluetoothOnOffState = bluetoothOnOffState,
                context = context,
                navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                showGpsAlertDialog = showGpsAlertDialog,
            )
        }
    }
}

/**
 * Second step. Only the On state passes. Any other BluetoothOnOffState value sends the enable
 * request, and the chain continues in that launcher's callback.
 */
private fun checkBleOnOffState(
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: BluetoothOnOffState,
    context: Context,
    navigateToSelectSmartBgm: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
) {
    when (bluetoothOnOffState) {
        BluetoothOnOffState.On -> {
            checkGpsOnOffState(
                context = context,
                navigateToSelectSmartBgm = navigateToSelectSmartBgm,
                showGpsAlertDialog = showGpsAlertDialog,
            )
        }

        else -> {
            // The intent's action string is the standard Bluetooth adapter enable-request action,
            // which shows the system prompt to turn Bluetooth on.
            bluetoothOnOffLauncher.launch(bluetoothIntent)
        }
    }
}

/**
 * Last step, and the only place that navigates to smart BGM selection. It is reached either
 * directly or from the Bluetooth launcher's callback.
 */
private fun checkGpsOnOffState(
    context: Context,
    navigateToSelectSmartBgm: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
) {
    when {
        // When PermissionManager.isGpsPermissionGranted returns false, the GPS dialog is raised.
        // Its confirm opens location settings, and returning from there restarts the chain.
        PermissionManager.isGpsPermissionGranted(context).not() -> {
            showGpsAlertDialog.value = true
        }

        else -> {
            navigateToSelectSmartBgm()
        }
    }
}

/**
 * Adds a header item and one card per device, and adds nothing at all when the list is empty.
 */
internal fun LazyListScope.addConnectedHealthDeviceItem(
    devices: List<HealthDevice>,
    onClick: (HealthDevice) -> Unit,
) {
    if (devices.isNotEmpty()) {
        // The header is a separate item from the cards, so it is keyed and recycled on its own.
        item {
            DeviceCardGroup(title = stringResource(id = R.string.connected_device))
        }
        // Items are keyed by serialNumber. Lazy list keys must be unique, so two devices sharing a
        // serial number would break the list.
        items(
            items = devices,
            key = {
                it.serialNumber
            },
        ) { device ->
            when (device) {
                is HealthDevice.SmartBgmInfo -> {
                    // Only SmartBgmInfo has a branch here. Any other HealthDevice subtype gets an
                    // empty item.
                    DeviceCard(
                        title = stringResource(id = HealthDeviceType.SMART_BGM.typeName),
                        btnTitle = stringResource(id = R.string.connecting),
                        subTitle = SmartBgmType.getSmartBgmType(device.model)?.model?.let {
                            // The subtitle falls back to an empty string when getSmartBgmType
                            // finds no match for the model or the match has no model resource.
                            stringResource(id = it)
                        } ?: "",
                        imgSize = 72.dp,
                        imgResId = R.drawable.smart_bgm,
                        clipShape = CircleShape,
                        onClick = {
                            onClick(device)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Adds the add-device section for one device type. The section is omitted when no slot is free.
 */
internal fun LazyListScope.addHealthDeviceConnectionItem(
    healthDeviceType: HealthDeviceType,
    onClicked: () -> Unit,
    hasExtraSlotCount: Boolean,
) {
    if (hasExtraSlotCount) {
        // The header and the card share a single item, so they always appear and disappear
        // together.
        item {
            DeviceCardGroup(title = stringResource(id = R.string.add_new_device))
            // The image is always smart_bgm, whatever healthDeviceType is passed. The title,
            // however, comes from the type.
            DeviceCard(
                title = stringResource(id = healthDeviceType.typeName),
                btnTitle = stringResource(
                    id = R.string.request_connect,
                ),
                imgSize = 72.dp,
                imgResId = R.drawable.smart_bgm,
                clipShape = CircleShape,
                onClick = { onClicked() },
            )
        }
    }
}

// Previews
@Preview
@Composable
private fun ConnectHealthDevicePreview() {
    // The screen is wrapped in the app theme with no-op navigation lambdas, and the view model
    // comes from the default parameter.
    VirtualCareTheme {
        ConnectHealthDeviceScreen(
            popBack = {},
            navigateToSelectSmartBgm = {},
            navigateToConnectedHealthDeviceInfo = {},
        )
    }
}
