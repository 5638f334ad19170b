/*
 * Walks the user through the notification, camera, Bluetooth and location permissions, turning
 * Bluetooth on and the battery optimization exemption, then routes to the next sensor-connection
 * screen. The bottom button sets triggeredByButton and calls requestAllPermissions(null), which
 * starts one request at a time. Launcher callbacks, status-keyed LaunchedEffects, the ON_RESUME
 * handler and dialog buttons each call requestAllPermissions again, passing the permission just
 * handled, so the chain moves forward until it reaches the battery screen. The dialog flags and
 * the settings-visited flags are shared by all of these paths, and the saveable ones survive a
 * trip to system settings.
 */
package com.meldano.feature.cgm.presentation.screen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.common_ui.composable.permission.bluetoothPermissionsLauncher
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.composable.permission.permissionLauncher
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.feature.cgm.presentation.composable.PermissionCheckArg
import com.meldano.feature.cgm.presentation.composable.PermissionCheckLayout
import com.meldano.feature.cgm.presentation.model.CgmPermission
import com.meldano.feature.cgm.presentation.model.SensorBrand
import com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmCheckPermissionViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.permission.allPermissionGroupToConnectSensor
import timber.log.Timber

/**
 * The navigation callbacks are only chosen inside navigateToNextStep, from cgmDevice and
 * isReconnect. The view model supplies the Bluetooth on/off state and the battery-optimization
 * state.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ConnectCgmCheckPermissionScreen(
    onBackClick: () -> Unit,
    navigateToCareSensTutorial: () -> Unit,
    navigateToFendariaSensorTutorial: () -> Unit,
    navigateToCareSensScanSensor: () -> Unit,
    navigateToFendariaPrecondition: () -> Unit,
    navigateToSetTestCgm: () -> Unit,
    isReconnect: Boolean,
    cgmDevice: String,
    viewModel: ConnectCgmCheckPermissionViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // activity may be null, and every rationale check compares with == true, so a null activity is
    // treated as "no rationale" and the settings alert is shown instead.
    val activity = context.getComponentActivity()
    val tag = "permission"
    // Step key used for the notification request on devices without a runtime notification permission
    val notificationPermissionOlderVersion = "NOTIFICATION_UNDER_13"
    // True while the button-driven chain runs. It is saveable so the chain can resume after
    // returning from settings. The battery launcher result and a row tap both clear it.
    var triggeredByButton by rememberSaveable {
        mutableStateOf(false)
    }
    // Set by a row tap. It is only read by the location effect, so single-row requests still
    // continue to background location.
    var triggeredByItem by remember {
        mutableStateOf(false)
    }
    // Null when PermissionManager.notificationPermission is null. Grant status then comes from
    // NotificationManagerCompat through isNotificationOlderVersionGranted.
    val notificationPermissionState = if (PermissionManager.notificationPermission != null) {
        rememberPermissionState(PermissionManager.notificationPermission!!)
    } else {
        null
    }
    var showNotificationRationaleDialog by remember {
        mutableStateOf(false)
    }
    var showNotificationAlertDialog by remember {
        mutableStateOf(false)
    }
    // Set when the notification alert sends the user to app settings. ON_RESUME reads it to
    // continue the chain once, then clears it.
    var notificationSettingVisited by rememberSaveable {
        mutableStateOf(false)
    }
    // Only denials are handled here. If the system would show a rationale, the rationale dialog
    // flag is flipped. Otherwise, or when there is no runtime notification permission, the
    // settings alert opens.
    val notificationPermissionLauncher = permissionLauncher(
        onPermissionResult = { granted ->
            if (!granted) {
                if (PermissionManager.notificationPermission != null) {
                    if (activity?.shouldShowRequestPermissionRationale(
                            PermissionManager.notificationPermission!!
                        ) == true
                    ) {
                        showNotificationRationaleDialog =
                            !showNotificationRationaleDialog
                    } else {
                        showNotificationAlertDialog = true
                    }
                } else {
                    showNotificationAlertDialog = true
                }
            }
        }
    )
    // The camera row counts toward the checklist but is not part of enabledNext.
    val cameraPermissionState =
        rememberPermissionState(permission = Manifest.permission.CAMERA)
    var showCameraRationaleDialog by remember {
        mutableStateOf(false)
    }
    var showCameraAlertDialog by remember {
        mutableStateOf(false)
    }
    var cameraSettingVisited by rememberSaveable {
        mutableStateOf(false)
    }
    // Same split as the notification launcher: a denial with a rationale flips the rationale
    // dialog, and any other denial opens the settings alert.
    val cameraPermissionLauncher = permissionLauncher(
        onPermissionResult = { granted ->
            if (!granted) {
                if (activity?.shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    ) == true
                ) {
                    showCameraRationaleDialog = !showCameraRationaleDialog
                } else {
                    showCameraAlertDialog = true
                }
            }
        }
    )
    var showNearbyAlertDialog by remember {
        mutableStateOf(false)
    }
    var showLocationRationaleDialog by remember {
        mutableStateOf(false)
    }
    var showLocationAlertDialog by remember {
        mutableStateOf(false)
    }
    // Set when the nearby or location alert sends the user to settings. While true, it blocks the
    // camera and location effects from chaining requests, and needIgnoringBatteryOptimizations
    // treats the Bluetooth step as done.
    var bluetoothSettingVisited by rememberSaveable {
        mutableStateOf(false)
    }
    val bluetoothPermissionsState =
        rememberMultiplePermissionsState(BluetoothPermissions.bluetoothPermissionGroup)
    // Foreground location is requested separately, and only after the Bluetooth group is already
    // granted.
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )
    // A background location denial goes straight to the settings alert, with no rationale step.
    val backgroundPermissionState = if (PermissionManager.accessBackgroundLocationPermission != null) {
        rememberPermissionState(
            PermissionManager.accessBackgroundLocationPermission!!,
            onPermissionResult = { granted ->
                if (!granted) {
                    showLocationAlertDialog = true
                }
            }
        )
    } else {
        null
    }
    // Once foreground location is granted, continue with the background location request
    LaunchedEffect(locationPermissionsState.permissions.map { it.status }) {
        // Runs only inside a user-started flow and not after a settings visit. For example, the
        // user grants coarse and fine location, the status list changes, this effect re-runs and
        // asks for background location next.
        if ((triggeredByItem || triggeredByButton) &&
            !bluetoothSettingVisited &&
            locationPermissionsState.allPermissionsGranted
        ) {
            // Does nothing when no background location permission exists.
            backgroundPermissionState?.launchPermissionRequest()
        }
    }
    // The first callback handles the location part and decides between rationale and alert using
    // the fine-location rationale. The second callback shows the nearby-devices alert on denial.
    val bluetoothPermissionsLauncher = bluetoothPermissionsLauncher(
        { granted ->
            if (!granted) {
                if (activity?.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == true
                ) {
                    showLocationRationaleDialog = true
                } else {
                    showLocationAlertDialog = true
                }
            }
        },
        { granted ->
            if (!granted) {
                showNearbyAlertDialog = true
            }
        }
    )
    val locationPermissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.none { it }) {
            if (activity?.shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == true
            ) {
                showLocationRationaleDialog = true
            } else {
                showLocationAlertDialog = true
            }
        }
    }
    // Plain remember, so it is lost on recreation. Once the location alert sends the user to
    // settings, requestAllPermissions re-shows that alert instead of requesting again while
    // location is still missing.
    var visitedSettingByLocationDialog by remember { mutableStateOf(false) }
    val bluetoothOnOffState by
        viewModel.bluetoothOnOffState.collectAsStateWithLifecycle()

    // Any state other than On, including unknown states, counts as off.
    fun isBluetoothOn(): Boolean = bluetoothOnOffState == BluetoothOnOffState.On

    // After one declined enable-Bluetooth request, ON_RESUME stops asking again for the life of
    // this composition.
    var requestBluetoothOnDeclined by remember { mutableStateOf(false) }
    val bluetoothIntent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
    val launchEnableBluetooth =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                requestBluetoothOnDeclined = true
            }
        }

    // Asks the user to turn Bluetooth on once its permissions are granted
    fun requestBluetoothOn() {
        // If permissions are missing nothing launches, and if the radio is already on nothing
        // happens.
        if (bluetoothPermissionsState.allPermissionsGranted && !isBluetoothOn()) {
            launchEnableBluetooth.launch(bluetoothIntent)
        }
    }

    val ignoringBatteryOptimizationsState by
        viewModel.ignoringBatteryOptimizationsState.collectAsStateWithLifecycle()
    var isBatteryOptimizationsDeclined by remember {
        mutableStateOf(false)
    }
    // The result is ignored. Accepting or cancelling both refresh the state from the view model
    // and end the button flow, so nothing chains after the battery screen.
    val ignoringBatteryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.setIgnoringBatteryOptimizationsState()
        triggeredByButton = false
    }
    val batteryIntent = Intent(
        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    ).apply {
        // The package URI targets this app in the system exemption prompt.
        data = Uri.parse("package:${context.packageName}")
    }

    // There is no permission status to observe on this path, so the value is read at start and
    // refreshed on every ON_RESUME.
    var isNotificationOlderVersionGranted by remember {
        mutableStateOf(
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        )
    }
    val isNotificationPermissionGranted by remember {
        derivedStateOf {
            // Uses the runtime permission status when a permission state exists, and otherwise
            // falls back to the system notification switch.
            notificationPermissionState?.status?.isGranted ?: isNotificationOlderVersionGranted
        }
    }
    val isCameraPermissionGranted by remember {
        derivedStateOf {
            cameraPermissionState.status.isGranted
        }
    }
    val isBluetoothPermissionsGranted by remember {
        derivedStateOf {
            // The Bluetooth row is green only when the permissions are granted and the radio is
            // on.
            bluetoothPermissionsState.allPermissionsGranted
                    && isBluetoothOn()
        }
    }
    val isDialogShowing by remember {
        derivedStateOf {
            // The status-keyed effects check this, so a status change never chains a new request
            // underneath an open dialog.
            showCameraAlertDialog || showCameraRationaleDialog || showLocationRationaleDialog || showNearbyAlertDialog || showNotificationAlertDialog || showNotificationRationaleDialog || showLocationAlertDialog
        }
    }
    // Camera is not required here. With notifications granted, Bluetooth on and the battery
    // exemption given, Next is enabled even if camera is denied.
    val enabledNext by remember {
        derivedStateOf {
            isNotificationPermissionGranted
                    && isBluetoothPermissionsGranted
                    && ignoringBatteryOptimizationsState
        }
    }
    // Used only to list which of the sensor permission group are still denied.
    val allPermissions =
        rememberMultiplePermissionsState(permissions = allPermissionGroupToConnectSensor)

    fun requestNotificationPermission() {
        // Denial inside PermissionManager opens the settings alert. Success needs no action
        // because the status-keyed effect continues the chain.
        PermissionManager.requestNotificationPermission(
            context = context,
            onPermissionDenied = { showNotificationAlertDialog = true },
            onGranted = { },
            requestPermissionLauncher = notificationPermissionLauncher
        )
    }

    fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    // Requests the Bluetooth, location and background location permissions step by step, then Bluetooth on
    fun requestBluetoothPermissions() {
        // Each call advances only one step: the Bluetooth group, then foreground location, then
        // background location, then turning the radio on. Results come back through the callbacks
        // and effects above.
        if (!bluetoothPermissionsState.allPermissionsGranted) {
            bluetoothPermissionsLauncher.launch(
                bluetoothPermissionsState.permissions.map { it.permission }.toTypedArray()
            )
        } else if (!locationPermissionsState.allPermissionsGranted) {
            locationPermissionsState.launchMultiplePermissionRequest()
        } else if (backgroundPermissionState?.status?.isGranted == false) {
            backgroundPermissionState?.launchPermissionRequest()
        } else {
            requestBluetoothOn()
        }
    }

    // True only in the button flow once notifications are granted, Bluetooth is done or the user
    // went to its settings, the exemption is still missing, and the screen has not already been
    // launched since the last button press.
    fun needIgnoringBatteryOptimizations(): Boolean =
        triggeredByButton
                && (isBluetoothPermissionsGranted || bluetoothSettingVisited)
                && isNotificationPermissionGranted
                && !ignoringBatteryOptimizationsState
                && !isBatteryOptimizationsDeclined

    // Requests the next missing permission, skipping the one that was just handled
    fun requestAllPermissions(handledPermission: String?, onAllRequested: () -> Unit = {}) {
        // The handled permission is left out so a permission just denied is not asked again at
        // once; null leaves out nothing. For example, dismissing the camera alert passes CAMERA,
        // so this pass moves on to Bluetooth.
        val deniedPermissions = allPermissions.permissions
            .filter { !it.status.isGranted && it.permission != handledPermission }
            .map { it.permission }
        // With a runtime permission, the denial is read from the filtered list, which also applies
        // the exclusion. Without one, the system switch is checked unless the legacy key was
        // handled.
        val notificationDenied = PermissionManager.notificationPermission?.let {
            it in deniedPermissions
        } ?: (handledPermission != notificationPermissionOlderVersion &&
                !NotificationManagerCompat.from(context).areNotificationsEnabled())
        // Priority is notification, camera, Bluetooth, then battery. Exactly one branch runs per
        // call.
        when {
            notificationDenied -> {
                notificationSettingVisited = false
                requestNotificationPermission()
            }

            Manifest.permission.CAMERA in deniedPermissions -> {
                cameraSettingVisited = false
                requestCameraPermission()
            }

            // The Bluetooth step also stays open when permissions are granted but the radio is
            // off.
            !bluetoothPermissionsState.allPermissionsGranted || !isBluetoothOn() -> {
                // On return from location settings with location still missing, the alert is shown
                // again and the flag is cleared, so the next pass requests normally.
                if (visitedSettingByLocationDialog && !locationPermissionsState.allPermissionsGranted) {
                    visitedSettingByLocationDialog = false
                    showLocationAlertDialog = true
                } else {
                    bluetoothSettingVisited = false
                    requestBluetoothPermissions()
                }
            }

            else -> {
                // Reached only when notification, camera and Bluetooth are all settled or skipped.
                ignoringBatteryLauncher.launch(batteryIntent)
                onAllRequested()
            }
        }
    }

    // Logs the analytics event, then routes by SensorBrand.byId(cgmDevice). A reconnect goes to
    // the brand tutorial instead of the precondition or scan screen.
    fun navigateToNextStep() {
        AnalyticsEventType.sensor_connect_permission_setting.trackWithReceiver()
        // Any brand other than Fendaria and the test device goes down the CareSens path.
        when (SensorBrand.byId(cgmDevice)) {
            SensorBrand.Fendaria -> {
                if (isReconnect) {
                    navigateToFendariaSensorTutorial()
                } else {
                    navigateToFendariaPrecondition()
                }
            }

            SensorBrand.TEST_CGM -> {
                navigateToSetTestCgm()
            }

            else -> {
                if (isReconnect) {
                    navigateToCareSensTutorial()
                } else {
                    navigateToCareSensScanSensor()
                }
            }
        }
    }

    // Runs on return from settings or system screens. The handled key passed after a settings
    // visit makes the chain skip that permission even if it is still denied.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME, onEvent = {
        isNotificationOlderVersionGranted =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (triggeredByButton && notificationSettingVisited) {
            PermissionManager.notificationPermission?.let {
                requestAllPermissions(it)
            } ?: requestAllPermissions(notificationPermissionOlderVersion)
            notificationSettingVisited = false
        }
        if (triggeredByButton && cameraSettingVisited) {
            requestAllPermissions(Manifest.permission.CAMERA)
            cameraSettingVisited = false
        }
        if (!requestBluetoothOnDeclined) {
            requestBluetoothOn()
        }
        if (needIgnoringBatteryOptimizations()) {
            // The declined flag is set before launching, so the resume that follows the battery
            // screen does not launch it again. The camera dialogs and the Bluetooth settings flag
            // are cleared first.
            isBatteryOptimizationsDeclined = true
            showCameraAlertDialog = false
            showCameraRationaleDialog = false
            bluetoothSettingVisited = false
            Timber.tag(tag).d("launch battery case 1")
            ignoringBatteryLauncher.launch(batteryIntent)
        }
    })
    // After a notification grant in the button flow, moves on to the next missing permission.
    LaunchedEffect(key1 = notificationPermissionState?.status) {
        if (triggeredByButton && !isDialogShowing && isNotificationPermissionGranted) {
            Timber.tag(tag).d("launched by button case 1")
            requestAllPermissions(PermissionManager.notificationPermission)
        }
    }
    // Also held back while a Bluetooth settings visit is pending, so returning from settings does
    // not restart the chain at camera.
    LaunchedEffect(key1 = cameraPermissionState.status) {
        if (triggeredByButton &&
            !isDialogShowing &&
            !bluetoothSettingVisited &&
            cameraPermissionState.status.isGranted
        ) {
            Timber.tag(tag).d("launched by button case 2")
            requestAllPermissions(Manifest.permission.CAMERA)
        }
    }
    // Fires each time the combined flag turns true, for example when the radio is switched on
    // after permissions were already granted.
    LaunchedEffect(key1 = isBluetoothPermissionsGranted) {
        if (isBluetoothPermissionsGranted) {
            viewModel.notifyBlePermissionGranted()
        }
    }
    // Row taps clear the settings-visited flags, so ON_RESUME does not chain the button flow after
    // a single-row request.
    val permissionArgs = listOf(
        PermissionCheckArg(
            isGranted = isNotificationPermissionGranted,
            onClick = {
                notificationSettingVisited = false
                requestNotificationPermission()
            },
            type = CgmPermission.ALARM
        ),
        PermissionCheckArg(
            isGranted = isCameraPermissionGranted,
            onClick = {
                cameraSettingVisited = false
                requestCameraPermission()
            },
            type = CgmPermission.CAMERA
        ),
        PermissionCheckArg(
            isGranted = isBluetoothPermissionsGranted,
            onClick = {
                Timber.tag(tag).d("request ble permissions 1")
                bluetoothSettingVisited = false
                requestBluetoothPermissions()
            },
            type = CgmPermission.BLUETOOTH
        ),
        PermissionCheckArg(
            isGranted = ignoringBatteryOptimizationsState,
            onClick = {
                Timber.tag(tag).d("launch battery case 3")
                ignoringBatteryLauncher.launch(batteryIntent)
            },
            type = CgmPermission.BATTERY
        )
    )
    // Location services are checked only when Next is pressed, separately from the permission
    // checklist.
    var showGpsPermissionDialog by remember {
        mutableStateOf(false)
    }
    val gpsSettingIntent =
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    val gpsSettingLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // After returning from location settings, navigates only if location is now on and
            // Next is still enabled.
            if (PermissionManager.isGpsPermissionGranted(context) && enabledNext) {
                navigateToNextStep()
            }
        }
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            val text = if (enabledNext) stringResource(id = com.meldano.common_ui.R.string.next) else stringResource(
                com.meldano.common_ui.R.string.setting_permission
            )
            VCButton(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                size = ButtonSize.Large,
                onClick = {
                    if (enabledNext) {
                        // With everything granted but location services off, shows the GPS dialog
                        // instead of navigating.
                        if (PermissionManager.isGpsPermissionGranted(context)) {
                            navigateToNextStep()
                        } else {
                            showGpsPermissionDialog = true
                        }
                    } else {
                        // Starts the chain from the top with nothing excluded, and re-arms the
                        // battery launch from ON_RESUME.
                        triggeredByButton = true
                        isBatteryOptimizationsDeclined = false
                        requestAllPermissions(null)
                    }
                },
                style = ButtonStyle.Filled
            )
        }
    ) {
        // A row tap leaves the button flow, so the status effects stop chaining, while
        // triggeredByItem still allows the background location step.
        PermissionCheckLayout(
            onBackClick = onBackClick,
            onItemClick = {
                triggeredByItem = true
                triggeredByButton = false
            },
            args = permissionArgs
        )
    }
    // Both confirm and outside dismiss re-run the notification request. The flag is only changed
    // by the launcher result.
    if (showNotificationRationaleDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.notification_permissions_rationale_alert_guide),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.confirm),
            onConfirmButtonClick = {
                requestNotificationPermission()
            },
            onDismissRequest = {
                requestNotificationPermission()
            }
        )
    }
    // Settings marks the visit for ON_RESUME. Cancel in the button flow skips notification and
    // continues with the rest.
    if (showNotificationAlertDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.notification_permissions_alert_guide),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.setting),
            dismissButtonText = stringResource(id = com.meldano.common_ui.R.string.cancel),
            onConfirmButtonClick = {
                showNotificationAlertDialog = false
                activity?.openAppSettings()
                notificationSettingVisited = true
            },
            onDismissRequest = {
                showNotificationAlertDialog = false
            },
            onDismissButtonClick = {
                showNotificationAlertDialog = false
                if (triggeredByButton) {
                    PermissionManager.notificationPermission?.let {
                        requestAllPermissions(it)
                    } ?: requestAllPermissions(notificationPermissionOlderVersion)
                }
            }
        )
    }
    // Both buttons hide the dialog and ask for the camera again.
    if (showCameraRationaleDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.camera_permission_guide),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.confirm),
            onConfirmButtonClick = {
                showCameraRationaleDialog = false
                requestCameraPermission()
            },
            onDismissRequest = {
                showCameraRationaleDialog = false
                requestCameraPermission()
            }
        )
    }
    // Settings marks the visit for ON_RESUME. Cancel in the button flow skips camera and continues
    // with Bluetooth.
    if (showCameraAlertDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.camera_rationale_permission_guide),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.setting),
            dismissButtonText = stringResource(id = com.meldano.common_ui.R.string.cancel),
            onConfirmButtonClick = {
                showCameraAlertDialog = false
                activity?.openAppSettings()
                cameraSettingVisited = true
            },
            onDismissRequest = {
                showCameraAlertDialog = false
            },
            onDismissButtonClick = {
                showCameraAlertDialog = false
                if (triggeredByButton) {
                    requestAllPermissions(Manifest.permission.CAMERA)
                }
            }
        )
    }
    // Cancel in the button flow jumps straight to the battery screen, skipping the remaining
    // Bluetooth steps.
    if (showNearbyAlertDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.permission_bluetooth_connect_and_scan),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.setting),
            dismissButtonText = stringResource(id = com.meldano.common_ui.R.string.cancel),
            onConfirmButtonClick = {
                showNearbyAlertDialog = false
                activity?.openAppSettings()
                bluetoothSettingVisited = true
            },
            onDismissRequest = {
                showNearbyAlertDialog = false
            },
            onDismissButtonClick = {
                showNearbyAlertDialog = false
                if (triggeredByButton) {
                    Timber.tag(tag).d("launch battery case 4")
                    ignoringBatteryLauncher.launch(batteryIntent)
                }
            }
        )
    }
    // The text depends on API level 29, where background location became a separate permission.
    // Confirm restarts the Bluetooth sequence at its first missing step.
    if (showLocationRationaleDialog) {
        VCAlertDialog(
            text = if (Build.VERSION.SDK_INT < 29) {
                stringResource(id = com.meldano.common_ui.R.string.permission_bluetooth_guide)
            } else {
                stringResource(id = com.meldano.common_ui.R.string.permission_bluetooth_background_location)
            },
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.confirm),
            onConfirmButtonClick = {
                showLocationRationaleDialog = false
                Timber.tag(tag).d("request ble permissions 4")
                requestBluetoothPermissions()
            },
            onDismissRequest = {
                showLocationRationaleDialog = false
            }
        )
    }
    // Settings sets both flags: ON_RESUME then treats Bluetooth as handled, and
    // requestAllPermissions re-shows this alert if location is still missing. Cancel goes to the
    // battery screen.
    if (showLocationAlertDialog) {
        VCAlertDialog(
            text = if (Build.VERSION.SDK_INT < 29) {
                stringResource(id = com.meldano.common_ui.R.string.permission_bluetooth_background_location_declined)
            } else {
                stringResource(id = com.meldano.common_ui.R.string.permission_bluetooth_background_location_declined_api_29_more)
            },
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.setting),
            dismissButtonText = stringResource(id = com.meldano.common_ui.R.string.cancel),
            onConfirmButtonClick = {
                showLocationAlertDialog = false
                activity?.openAppSettings()
                bluetoothSettingVisited = true
                visitedSettingByLocationDialog = true
            },
            onDismissRequest = {
                showLocationAlertDialog = false
            },
            onDismissButtonClick = {
                showLocationAlertDialog = false
                if (triggeredByButton) {
                    Timber.tag(tag).d("launch battery case 5")
                    ignoringBatteryLauncher.launch(batteryIntent)
                }
            }
        )
    }
    // Settings opens the system location switch through gpsSettingLauncher, whose result decides
    // whether to navigate.
    if (showGpsPermissionDialog) {
        VCAlertDialog(
            text = stringResource(id = com.meldano.common_ui.R.string.gps_description),
            confirmButtonText = stringResource(id = com.meldano.common_ui.R.string.setting),
            dismissButtonText = stringResource(id = com.meldano.common_ui.R.string.cancel),
            onConfirmButtonClick = {
                showGpsPermissionDialog = false
                gpsSettingLauncher.launch(gpsSettingIntent)
            },
            onDismissRequest = {
                showGpsPermissionDialog = false
            },
            onDismissButtonClick = {
                showGpsPermissionDialog = false
            }
        )
    }
}
