/*
 * Shows the info screen for a connected SmartBgm device and lets the user disconnect it. The
 * screen watches the view model's device state and draws the model and serial rows only when that
 * device is a HealthDevice.SmartBgmInfo. Tapping the manage-connection row opens a confirmation
 * dialog, and confirming logs an analytics event and asks the view model to unregister the device.
 * Two view-model event flows drive the rest: an unpaired event of true removes the device from
 * local storage, and the unregister-completed event navigates back to the connect-device screen.
 */
package com.meldano.feature.setting.presentation.screen.healthdevice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.ManageConnectionMenuItem
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.setting.presentation.viewmodel.healthdevice.ConnectedHealthDeviceInfoViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ConnectedHealthDeviceInfoScreen(
    popBackStackToConnectHealthDevice: () -> Unit,
    viewModel: ConnectedHealthDeviceInfoViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so updates pause while the screen is below STARTED, and
    // the list recomposes whenever the view model publishes a new device.
    val device by viewModel.device.collectAsStateWithLifecycle()
    var showUnregisterSmartBgmDialog by remember { mutableStateOf(false) }

    // Keyed on the flow instance, so collection starts once and restarts only if the view model
    // exposes a different flow; collectLatest cancels handling of an earlier emission when a new
    // one arrives.
    LaunchedEffect(viewModel.unregisterCompletedEvent) {
        viewModel.unregisterCompletedEvent.collectLatest {
            popBackStackToConnectHealthDevice()
        }
    }
    LaunchedEffect(viewModel.unpairedEvent) {
        viewModel.unpairedEvent.collectLatest {
            // A false emission is ignored; only true leads to the local delete.
            if (it) {
                viewModel.deleteSmartBgmFromLocal()
            }
        }
    }

    // Sends system back through the same callback as the toolbar back button, so both leave the
    // screen the same way.
    BackHandler(onBack = popBackStackToConnectHealthDevice)

    AnimatedToolbarLazyColumn(
        listState = rememberLazyListState(),
        title = stringResource(R.string.connected_device_info),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBackStackToConnectHealthDevice,
        modifier = Modifier.fillMaxSize()
    ) {
        // Copied into a local because a delegated property cannot be smart cast; any other device
        // type leaves the list empty.
        when (val d = device) {
            is HealthDevice.SmartBgmInfo -> {
                addSmartBgmInfoItem(
                    device = d,
                    onClick = {
                        showUnregisterSmartBgmDialog = true
                    }
                )
            }
            else -> Unit
        }
    }

    if (showUnregisterSmartBgmDialog) {
        VCAlertDialog(
            title = stringResource(R.string.disconnect_device),
            text = stringResource(R.string.disconnect_smart_bgm_description),
            confirmButtonText = stringResource(R.string.disconnect),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = {
                showUnregisterSmartBgmDialog = false
            },
            onConfirmButtonClick = {
                AnalyticsEventType.healthdevice_bgm_unpair.trackWithReceiver()
                viewModel.unregisterSmartBgm(smartBgmInfo = device as HealthDevice.SmartBgmInfo)
            }
        )
    }
}

private fun LazyListScope.addSmartBgmInfoItem(
    device: HealthDevice.SmartBgmInfo,
    onClick: () -> Unit
) {
    val smartBgmType = SmartBgmType.getSmartBgmType(device.model)
    // string resource id of the model name, null when the model is not a known type
    val model = smartBgmType?.model
    val serialNumber = device.serialNumber

    // Both rows share one lazy item, so they are laid out and scrolled as a single unit.
    item {
        MenuItem(
            title = stringResource(R.string.model),
            subInfo = model?.let { stringResource(it) } + " ($serialNumber)",
            showMoreIcon = false,
            subInfoTextColor = VCTheme.colors.onSurface40
        )
        ManageConnectionMenuItem(
            title = stringResource(R.string.manage_connection),
            buttonText = stringResource(R.string.disconnect_device),
            onClick = onClick
        )
    }
}
