package com.meldano.feature.cgm.presentation.screen

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun ConnectCgmCheckPermissionScreen(
    cgmType: String,
    isReconnect: Boolean,
    bluetoothOnOffStateFlow: StateFlow<BluetoothOnOffState>,
    onCareSensReconnect: () -> Unit,
    onCareSensConnect: () -> Unit,
    onG7Reconnect: () -> Unit,
    onG7Connect: () -> Unit,
    onTestDeviceConnect: () -> Unit,
) {
    val context = LocalContext.current
    val tag = "ConnectCgmCheckPermissionScreen"
    val backgroundLocationPermission = PermissionManager.accessBackgroundLocationPermission

    var batteryCheckDone by remember { mutableStateOf(false) }
    var launchState by remember { mutableStateOf(false) }
    var g7Connected by remember { mutableStateOf(false) }
    var notificationFlagSet by remember { mutableStateOf(false) }
    var showPermissionErrorDialog by remember { mutableStateOf(false) }
    var careSensConnected by remember { mutableStateOf(false) }
    var backgroundFlagSet by remember { mutableStateOf(false) }
    var showBatteryDialog by remember { mutableStateOf(false) }
    var careSensConnectedBleOn by remember { mutableStateOf(false) }
    var backgroundLocationFlagSet by remember { mutableStateOf(false) }
    var permissionRestartFlag by remember { mutableStateOf(false) }
    var bluetoothOnCheck by remember { mutableStateOf(false) }
    var showBluetoothDialog by remember { mutableStateOf(false) }

    val bluetoothOnOffState by bluetoothOnOffStateFlow.collectAsState()

    // Reads the collected state, so calling it inside derivedStateOf makes that value follow
    // Bluetooth on/off changes.
    fun isBluetoothOn() = bluetoothOnOffState == BluetoothOnOffState.On

    var locationCheck by remember { mutableStateOf(false) }

    // This block reads no snapshot state, so the value is computed once and does not follow later
    // settings changes while this composition lives.
    val isIgnoringBatteryOptimizations by remember {
        derivedStateOf {
            (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .isIgnoringBatteryOptimizations(context.packageName)
        }
    }

    var batteryLaunched by remember { mutableStateOf(false) }
    var batterySettingChecked by remember { mutableStateOf(false) }

    // This covers camera and notification as well; listOfNotNull drops a null notification
    // permission.
    val permissionsState = rememberMultiplePermissionsState(
        BluetoothPermissions.bluetoothPermissionGroup +
                listOfNotNull(Manifest.permission.CAMERA, PermissionManager.notificationPermission)
    )
    // This covers only the bluetooth group.
    val allPermissionsState = rememberMultiplePermissionsState(BluetoothPermissions.bluetoothPermissionGroup)
    val bluetoothPermissionsState = rememberMultiplePermissionsState(
        listOfNotNull(PermissionManager.bluetoothScanPermission, PermissionManager.bluetoothConnectPermission)
    )
    // Null when PermissionManager gives no background location permission, so every use is
    // null-safe.
    val backgroundLocationPermissionState = backgroundLocationPermission?.let { rememberPermissionState(it) }

    val isAllPermissionsGranted by remember {
        derivedStateOf { permissionsState.allPermissionsGranted }
    }

    val isBatteryCaseTwo by remember {
        derivedStateOf { !isIgnoringBatteryOptimizations }
    }

    val isBluetoothBroadcastPermissionsGranted by remember {
        derivedStateOf { bluetoothPermissionsState.allPermissionsGranted }
    }

    // Enabled while anything is missing. Next additionally needs Bluetooth on.
    val isPermissionButtonEnabled by remember {
        derivedStateOf { !isAllPermissionsGranted || !isBluetoothBroadcastPermissionsGranted }
    }

    val isNextButtonEnabled by remember {
        derivedStateOf { isAllPermissionsGranted && isBluetoothBroadcastPermissionsGranted && isBluetoothOn() }
    }

    var showPermissionGuide by remember { mutableStateOf(false) }

    val batteryIntent = remember {
        // The package URI asks for this app's own exemption.
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
    }
    val bluetoothOnIntent = remember { Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) }

    val notificationPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = {})

    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = {})

    val bluetoothPermissionsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = {})

    val bluetoothOnLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            onResult = {})

    val batteryLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {})

    // && binds tighter than ||. True only after askAllPermissions has run, and then either when
    // everything is granted, the app is not exempt and the battery screen has not been launched,
    // or when bluetoothOnCheck is set and the scan/connect permissions are granted.
    fun needIgnoringBatteryOptimizations() =
        batteryCheckDone && (isBluetoothBroadcastPermissionsGranted && isAllPermissionsGranted &&
                !isIgnoringBatteryOptimizations && !batteryLaunched
                || bluetoothOnCheck && isBluetoothBroadcastPermissionsGranted)

    fun navigateToNextStep() {
        // The event is tracked even when cgmType matches no branch, and then no callback runs.
        trackWithReceiver(AnalyticsEventType.sensor_connect_permission_setting)
        when (cgmType) {
            "CareSens" -> if (isReconnect) onCareSensReconnect() else onCareSensConnect()
            "G7" -> if (isReconnect) onG7Reconnect() else onG7Connect()
            "TestCareSens", "TestG7" -> onTestDeviceConnect()
        }
    }

    fun requestBluetoothOn() {
        // Enabling the adapter is only asked once the whole bluetooth group is granted.
        if (!isBluetoothOn() && allPermissionsState.allPermissionsGranted) {
            bluetoothOnLauncher.launch(bluetoothOnIntent)
        }
    }

    fun requestBluetoothPermissions() {
        // Background location is removed so it is not asked together with the foreground
        // permissions.
        bluetoothPermissionsLauncher.launch(
            BluetoothPermissions.bluetoothPermissionGroup.filterNot { it == PermissionManager.accessBackgroundLocationPermission }.toTypedArray()
        )
        // Background location can only be requested once a foreground bluetooth permission is granted
        if (bluetoothPermissionsState.permissions.any { it.status.isGranted }) {
            // Compared with false so that a null state, when no background permission exists,
            // skips the request.
            if (backgroundLocationPermissionState?.status?.isGranted == false) {
                backgroundLocationPermissionState?.launchPermissionRequest()
            }
        }
        requestBluetoothOn()
    }

    fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun requestNotificationPermission() {
        if (!PermissionManager.isNotificationPermissionGranted(context)) {
            val notificationPermission = PermissionManager.notificationPermission
            // With no permission string to request, only the flag is set.
            if (notificationPermission == null) {
                notificationFlagSet = true
            } else {
                notificationPermissionLauncher.launch(notificationPermission)
            }
        }
    }

    // Requests the next missing permission; [permission] is the one whose request has just finished
    fun requestAllPermissions(
        permission: String? = null,
        revokedPermissions: List<String> = permissionsState.revokedPermissions.map { it.permission }
    ) {
        // Dialogs and the bluetooth check are cleared on every pass.
        bluetoothOnCheck = false
        showBatteryDialog = false
        showPermissionErrorDialog = false
        showBluetoothDialog = false
        // On the first pass, notification is asked before anything else, and returning keeps it to
        // one system request per call.
        if (permission == null && !PermissionManager.isNotificationPermissionGranted(context)) {
            requestNotificationPermission()
            return
        }
        if (permission == null && revokedPermissions.isNotEmpty()) {
            // Only the first revoked permission is handled here. Later steps come from calls that
            // pass the permission just finished.
            when (revokedPermissions.first()) {
                // Background location is not requested here; only the flag is set.
                PermissionManager.accessBackgroundLocationPermission -> backgroundLocationFlagSet = true
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                PermissionManager.bluetoothScanPermission,
                PermissionManager.bluetoothConnectPermission -> requestBluetoothPermissions()
                Manifest.permission.CAMERA -> requestCameraPermission()
                PermissionManager.notificationPermission -> requestNotificationPermission()
            }
        } else if (permission != null) {
            // After notification or background location, the order is camera if it is missing,
            // otherwise bluetooth, then the battery screen once the bluetooth group is granted.
            if (permission == PermissionManager.notificationPermission || permission == backgroundLocationPermission) {
                if (PermissionManager.isPermissionGranted(context, listOf(Manifest.permission.CAMERA))) {
                    Timber.tag(tag).d("request ble permissions 2")
                    requestBluetoothPermissions()
                    if (allPermissionsState.allPermissionsGranted) {
                        batteryLauncher.launch(batteryIntent)
                    }
                } else {
                    requestCameraPermission()
                }
            } else if (permission == Manifest.permission.CAMERA) {
                if (allPermissionsState.allPermissionsGranted) {
                    Timber.tag(tag).d("launch battery case 8")
                    batteryLauncher.launch(batteryIntent)
                } else {
                    Timber.tag(tag).d("request ble permissions 3")
                    requestBluetoothPermissions()
                }
            }
        }
    }

    fun askAllPermissions() {
        // Resetting batteryLaunched lets a new pass open the battery screen again.
        batteryCheckDone = true
        batteryLaunched = false
        requestAllPermissions()
        // These checks see the grant state from before any request launched above returns, because
        // results arrive later and the launcher callbacks are empty.
        if (isAllPermissionsGranted && isBluetoothBroadcastPermissionsGranted && isBatteryCaseTwo) {
            Timber.tag(tag).d("launch battery case 2")
            batteryLauncher.launch(batteryIntent)
            batteryLaunched = true
        }
        if (allPermissionsState.allPermissionsGranted && !isBluetoothOn()) {
            bluetoothOnLauncher.launch(bluetoothOnIntent)
        }
    }
}
