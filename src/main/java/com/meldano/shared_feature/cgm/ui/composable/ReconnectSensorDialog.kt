/*
 * Shows a yes/no alert asking whether to keep using the most recently used CGM sensor, filling in
 * its device label, serial number and PIN from sensorInfo. On confirm it sends an analytics event
 * and stores the device in the view model. It then picks a route from the Bluetooth and permission
 * state collected from that view model, plus a direct GPS permission check. Declining closes the
 * dialog and opens CGM selection. A local flag can swap the alert for UpdateVersionGuideDialog,
 * whose dismissal ends the flow through onDismiss.
 */
package com.meldano.shared_feature.cgm.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.shared_feature.cgm.ui.viewmodel.ReconnectSensorViewModel

@Composable
fun ReconnectSensorDialog(
    reconnectSensorViewModel: ReconnectSensorViewModel = hiltViewModel(),
    sensorInfo: ReconnectableSensorInfo,
    navigateToCheckPermission: (String, String, String) -> Unit,
    navigateToScanSensor: (String, String, String) -> Unit,
    navigateToCheckFendariaPrecondition: (String, String) -> Unit,
    navigateToSelectCgm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val bluetoothOnOffState by reconnectSensorViewModel.bluetoothOnOffState.collectAsStateWithLifecycle()
    // Checked with `== true` in the confirm handler, so any other value sends the user to the
    // permission check route.
    val isPermissionsGranted by reconnectSensorViewModel.permissionsGranted.collectAsStateWithLifecycle()
    // Held with remember, so the flag survives recomposition but not recreation of the
    // composition.
    var showUpdateVersionGuideDialog by remember {
        mutableStateOf(false)
    }

    if (showUpdateVersionGuideDialog) {
        UpdateVersionGuideDialog {
            onDismiss()
        }
    } else {
        // onOutsideClick is a no-op and isDismissWithConfirm is false, so a confirm tap closes the
        // dialog only through the explicit onDismiss call at the end of the handler.
        VCAlertDialog(
            text = when (sensorInfo.device) {
                // The CareSens message formats the serial through caresens_serial_no, while the G7
                // message below gets the raw serial.
                CgmDevice.CareSens -> stringResource(
                    id = R.string.ask_keep_using_recent_caresens_cgm_message,
                    stringResource(R.string.caresens_air),
                    stringResource(R.string.caresens_serial_no, sensorInfo.serialNo),
                    sensorInfo.pinCode,
                )

                CgmDevice.G7 -> stringResource(
                    id = R.string.ask_keep_using_recent_fendaria_cgm_message,
                    stringResource(R.string.fendaria_g7),
                    sensorInfo.serialNo,
                    sensorInfo.pinCode,
                )

                else -> {
                    ""
                }
            },
            confirmButtonText = stringResource(R.string.yes_2),
            dismissButtonText = stringResource(R.string.no_2),
            isDismissWithConfirm = false,
            onOutsideClick = {},
            onConfirmButtonClick = {
                AnalyticsEventType.sensor_connect_reconnect.trackWithReceiver()
                reconnectSensorViewModel.setCgmDevice(sensorInfo.device)

                if (bluetoothOnOffState == BluetoothOnOffState.On &&
                    isPermissionsGranted == true &&
                    PermissionManager.isGpsPermissionGranted(context)
                ) {
                    // Among devices that pass the Bluetooth and permission checks, only G7 goes to
                    // the precondition check, and all others go straight to scanning.
                    if (sensorInfo.device == CgmDevice.G7) {
                        // For G7 this is true below API 29 (Q), so on API 28 the update guide is
                        // shown instead of navigating.
                        if (isRequiredUpdateVersion(sensorInfo.device)) {
                            showUpdateVersionGuideDialog = true
                            // Returning here skips the onDismiss call at the end, so the guide can
                            // replace this alert rather than the whole dialog closing.
                            return@VCAlertDialog
                        } else {
                            navigateToCheckFendariaPrecondition(sensorInfo.serialNo, sensorInfo.pinCode)
                        }
                    } else {
                        navigateToScanSensor(sensorInfo.device.name, sensorInfo.serialNo, sensorInfo.pinCode)
                    }
                } else {
                    // Device is passed as its enum name, just as in the scan route.
                    navigateToCheckPermission(sensorInfo.device.name, sensorInfo.serialNo, sensorInfo.pinCode)
                }
                onDismiss()
            },
            onDismissButtonClick = {
                onDismiss()
                navigateToSelectCgm()
            },
            onDismissRequest = { onDismiss() },
        )
    }
}
