/*
 * Shows a banner that, when tapped, asks the view model to refresh its sensor banners, requests
 * the Bluetooth permission group through one shared launcher, and opens the system
 * enable-Bluetooth prompt if Bluetooth is off and connecting is allowed. Denied location results
 * open either a rationale dialog, which reruns the same request, or a settings dialog. Denied
 * nearby-device results open a settings dialog. Three boolean states decide which dialog is shown,
 * and each dialog clears its own flag before acting. Background location is requested apart from
 * the group, and only after both foreground location permissions are granted, through an effect
 * that the banner tap arms.
 */
package com.meldano.feature.diary.presentation.screen.content

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.permission.bluetoothPermissionsLauncher
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.global.domain.model.ContentState
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager

@ExperimentalPermissionsApi
@Composable
fun BluetoothProblemBanner(viewModel: DiaryViewModel, state: ContentState) {
    val context = LocalContext.current
    val componentActivity = context.getComponentActivity()
    // The result callback is empty, so the banner learns of a change only through what
    // isBluetoothOn emits later.
    val launchEnableBluetooth = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}
    // Arms the LaunchedEffect below, so background location is requested only after a user tap,
    // and it is cleared once that request is launched.
    val bannerClicked = remember {
        mutableStateOf(false)
    }

    val locationPermissions = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )

    // Null when PermissionManager supplies no background permission; every background step below
    // is then skipped through the safe calls.
    val backgroundPermission: PermissionState? = PermissionManager.accessBackgroundLocationPermission?.let {
        rememberPermissionState(it)
    }

    val showLocationRationaleDialog = remember {
        mutableStateOf(false)
    }

    val showLocationAlertDialog = remember {
        mutableStateOf(false)
    }

    val showNearbyAlertDialog = remember {
        mutableStateOf(false)
    }

    val bluetoothPermissionsLauncher =
        bluetoothPermissionsLauncher(
            onLocationPermissionsResult = { permissionGranted ->
                if (!permissionGranted) {
                    // A rationale is offered only after an earlier denial that was not permanent;
                    // a false result after denial is treated as permanent, so the settings dialog
                    // opens instead.
                    if (componentActivity?.shouldShowRequestPermissionRationale(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == true
                    ) {
                        showLocationRationaleDialog.value = true
                    } else {
                        showLocationAlertDialog.value = true
                    }
                }
            },
            onNearbyPermissionsResult = { permissionGranted ->
                if (!permissionGranted) {
                    showNearbyAlertDialog.value = true
                }
            })

    val isBluetoothEnabled = viewModel.isBluetoothOn.collectAsStateWithLifecycle()

    // Background location is filtered out of the group because it is requested later and on its
    // own, once foreground location is granted.
    fun requestBluetoothPermissions(
        viewModel: DiaryViewModel,
        launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
        locationPermissionsState: MultiplePermissionsState,
        backgroundPermissionState: PermissionState?,
        showLocationAlertDialog: MutableState<Boolean>
    ) {
        viewModel.updateSensorStateBanners()
        val permissionsToRequest = BluetoothPermissions.bluetoothPermissionGroup.filter {
            it != PermissionManager.accessBackgroundLocationPermission
        }

        // The result map comes back through the two callbacks passed to
        // bluetoothPermissionsLauncher above.
        launcher.launch(permissionsToRequest.toTypedArray())

        // AccessBackgroundLocationPermission은 FINE_LOCATION을 요청한 뒤에 추가로 요청해야 하기 때문에 Flow를 분리함
        if (locationPermissionsState.permissions.any { it.status.isGranted }) {
            // For example, coarse granted, fine denied and background denied makes the check above
            // true, so the settings dialog opens while the launched request is still pending.
            backgroundPermissionState?.let { permissionState ->
                if (!permissionState.status.isGranted) {
                    showLocationAlertDialog.value = true
                }
            }
        }
    }

    BaseBanner(state, {
        bannerClicked.value = true
        requestBluetoothPermissions(
            viewModel = viewModel,
            launcher = bluetoothPermissionsLauncher,
            locationPermissionsState = locationPermissions,
            backgroundPermissionState = backgroundPermission,
            showLocationAlertDialog = showLocationAlertDialog
        )
        // Below API 31 there is no runtime BLUETOOTH_CONNECT, so the prompt opens whenever
        // Bluetooth is off. From 31 on it opens only if that permission is already granted, and
        // the grant is read at tap time, before the request launched just above returns.
        if (!isBluetoothEnabled.value &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                PackageManager.PERMISSION_GRANTED)
        ) {
            launchEnableBluetooth.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    })

    if (bannerClicked.value) {
        // The key is the list of location statuses, so the effect restarts on every status change.
        // While either permission is missing, the flag stays set and the effect waits for the next
        // change.
        LaunchedEffect(locationPermissions.permissions.map { it.status }) {
            if (locationPermissions.allPermissionsGranted) {
                backgroundPermission?.launchPermissionRequest()
                bannerClicked.value = false
            }
        }
    }

    // Nearby-device denial offers only the app settings route, with no retry.
    if (showNearbyAlertDialog.value) {
        VCAlertDialog(
            text = stringResource(id = R.string.permission_bluetooth_connect_and_scan),
            confirmButtonText = stringResource(id = R.string.setting),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { showNearbyAlertDialog.value = false },
            onConfirmButtonClick = {
                showNearbyAlertDialog.value = false
                componentActivity?.openAppSettings()
            },
            onDismissButtonClick = {
                showNearbyAlertDialog.value = false
            }
        )
    }

    // Confirming reruns the whole request flow, including updateSensorStateBanners and the
    // background check that may open the settings dialog.
    if (showLocationRationaleDialog.value) {
        VCAlertDialog(
            text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                stringResource(id = R.string.permission_bluetooth_guide)
            } else {
                stringResource(id = R.string.permission_bluetooth_background_location)
            },
            confirmButtonText = stringResource(id = R.string.confirm),
            onDismissRequest = { showLocationRationaleDialog.value = false },
            onConfirmButtonClick = {
                showLocationRationaleDialog.value = false
                requestBluetoothPermissions(
                    viewModel = viewModel,
                    launcher = bluetoothPermissionsLauncher,
                    locationPermissionsState = locationPermissions,
                    backgroundPermissionState = backgroundPermission,
                    showLocationAlertDialog = showLocationAlertDialog
                )
            }
        )
    }

    // Reached after a denial with no rationale or while background location is still missing; in
    // both cases the only remedy offered is app settings.
    if (showLocationAlertDialog.value) {
        VCAlertDialog(
            text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                stringResource(id = R.string.permission_bluetooth_background_location_declined)
            } else {
                stringResource(id = R.string.permission_bluetooth_background_location_declined_api_29_more)
            },
            confirmButtonText = stringResource(id = R.string.setting),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = { showLocationAlertDialog.value = false },
            onConfirmButtonClick = {
                showLocationAlertDialog.value = false
                componentActivity?.openAppSettings()
            },
            onDismissButtonClick = {
                showLocationAlertDialog.value = false
            }
        )
    }
}
