/*
 * Shows the details of the connected smart cap and lets the user disconnect it, with the data
 * coming from the view model's smartCap and unregisterUiState flows. The list is drawn only while
 * the cap's type is not None, but the disconnect dialog is driven by a separate local flag. The
 * "disconnect device" button inside the list sets that flag. Confirming the dialog asks the view
 * model to disconnect and leaves the screen through the callback it passes.
 * connectedDeviceInfoContent turns one SmartCap snapshot into list rows, recomputing every label
 * and colour each time smartCap emits.
 */
package com.meldano.feature.smartcap.presentation.screen.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapState
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.composable.StateNoticeBox
import com.meldano.feature.smartcap.presentation.textColor
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

/**
 * The three callbacks let the caller own navigation: changing the drug, opening deep links and
 * going back. The view model comes from Hilt unless a caller supplies one.
 */
@Composable
internal fun SmartCapInfoScreen(
    viewModel: SmartCapInfoViewModel = hiltViewModel(),
    navigateToChangeDrug: (SmartCap) -> Unit,
    handleDeepLink: (String) -> Unit,
    popBack: () -> Unit
) {
    TrackPageView(eventType = AnalyticsEventType.mallya_deviceinfo)
    val context = LocalContext.current
    val smartCap by viewModel.smartCap.collectAsStateWithLifecycle()

    // disconnect event
    val unregisterUiState by viewModel.unregisterUiState.collectAsStateWithLifecycle()
    // The error state is cleared right after it is read, so the same failure does not raise a new
    // toast on the next recomposition. If the message is null, nothing is shown, but the state is
    // still cleared.
    if (unregisterUiState is UiState.Error) {
        (unregisterUiState as UiState.Error).message?.let { message ->
            SingleToast.show(context, message)
        }
        viewModel.disposeUnregisterState()
    }

    // disconnect dialog
    var showDisconnectionNoticeDialog by remember {
        mutableStateOf(false)
    }

    // The flag lives in remember rather than rememberSaveable, so an open dialog does not survive
    // a configuration change. The device name is read from the current smartCap, so the title
    // follows the cap's localized type name.
    if (showDisconnectionNoticeDialog) {
        val deviceName = stringResource(smartCap.type.multilingualName)

        // Dismissing only lowers the flag, while confirming does not. The dialog stays up until
        // the disconnect callback pops the screen.
        VCAlertDialog(
            title = stringResource(R.string.disconnect_smart_cap_title, deviceName),
            text = stringResource(R.string.disconnect_smart_cap_desc, deviceName),
            confirmButtonText = stringResource(R.string.disconnect),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { showDisconnectionNoticeDialog = false },
            onConfirmButtonClick = {
                AnalyticsEventType.mallya_disconnect.trackWithReceiver()
                viewModel.disconnect(smartCap) { popBack() }
            }
        )
    }

    // A None type renders no list, which leaves the surface empty apart from any open dialog.
    if (smartCap.type != SmartCapType.None) {
        Surface(modifier = Modifier.fillMaxSize()) {
            // The list state is passed as the second positional argument. It is remembered here,
            // so scroll position survives recomposition of this screen.
            AnimatedToolbarLazyColumn(
                modifier = Modifier.fillMaxSize(),
                rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = { popBack() },
                title = stringResource(R.string.connected_device_info),
            ) {
                // The content only reports a disconnect request. Owning and showing the dialog
                // stays with the screen.
                connectedDeviceInfoContent(
                    smartCap = smartCap,
                    navigateToChangeDrug = navigateToChangeDrug,
                    handleDeepLink = handleDeepLink,
                    onDisconnectRequest = { showDisconnectionNoticeDialog = true }
                )
            }
        }
    }
}

/**
 * Adds exactly two lazy items: the top gap, then one item holding every row. Because of that, the
 * rows scroll as a single block and are not recycled one by one.
 */
private fun LazyListScope.connectedDeviceInfoContent(
    smartCap: SmartCap,
    navigateToChangeDrug: (SmartCap) -> Unit,
    handleDeepLink: (String) -> Unit,
    onDisconnectRequest: () -> Unit,
) {
    item {
        PaddingTop()
    }

    item {
        MenuItem(
            title = stringResource(R.string.model),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = stringResource(smartCap.type.multilingualName),
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.device_name),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.name,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        // The drug label falls back to the default drug's simple name when the mounted drug is
        // null, empty or blank. For example, null, "" or "  " show defaultDrug.simpleName, while
        // "X" shows "X". This row keeps its more icon and is the only row here with a click
        // action.
        MenuItem(
            title = stringResource(R.string.insulin_pen),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.mountingInfo.drug.orEmpty().ifBlank { smartCap.defaultDrug.simpleName },
            subInfoTextColor = VCTheme.colors.onSurface0,
            onClick = { navigateToChangeDrug(smartCap) }
        )

        HorizontalDivider(
            modifier = Modifier
                .height(1.dp)
                .padding(start = 16.dp),
            color = VCTheme.colors.line
        )

        // Text and colour come from the coarse state category. The notice box below uses the finer
        // state.
        MenuItem(
            title = stringResource(R.string.status),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = stringResource(smartCap.deviceStatus.stateCategory.getStringRes()),
            subInfoTextColor = smartCap.deviceStatus.stateCategory.textColor(),
            showMoreIcon = false
        )

        // The inner check repeats the visibility flag, so the notice box is emitted only while the
        // flag is true. The icon turns to the error colour only for ERROR_DETECTED and uses the
        // primary colour otherwise.
        AnimatedVisibility(
            visible = smartCap.deviceStatus.state.showAdditionalNotice,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            if (smartCap.deviceStatus.state.showAdditionalNotice) {
                StateNoticeBox(
                    iconRes = smartCap.deviceStatus.state.getIconRes(),
                    iconColor = when (smartCap.deviceStatus.state) {
                        SmartCapState.ERROR_DETECTED -> VCTheme.colors.error
                        else -> VCTheme.colors.primary
                    },
                    titleRes = smartCap.deviceStatus.state.getTitleRes(),
                    descriptionRes = smartCap.deviceStatus.state.getDescriptionRes(),
                    showDetailBtn = smartCap.deviceStatus.state.showDetailBtn,
                    handleDetailRequest = {
                        WebViewUrl.SMART_CAP_INITIALIZE_GUIDE.url.toInAppBrowserDeepLink()
                            ?.let { handleDeepLink(it) }
                    }
                )
            }
        }

        // Examples for the battery text: 42 shows "42%", 0 shows "0%", and -1 shows "-". The
        // charging icon appears only while isCharging is true.
        MenuItem(
            title = stringResource(R.string.battery),
            titleColor = VCTheme.colors.onSurface40,
            // a negative battery level is shown as unknown
            subInfo = if (smartCap.deviceStatus.battery >= 0) "${smartCap.deviceStatus.battery}%" else "-",
            subInfoIcon = if (smartCap.deviceStatus.isCharging) R.drawable.ic_16_charging else null,
            subInfoIconColor = VCTheme.colors.primary,
            subInfoTextColor = when {
                // Charging is checked first, so a cap that is both charging and low on battery is
                // drawn in the primary colour, not the error colour.
                smartCap.deviceStatus.isCharging -> VCTheme.colors.primary
                smartCap.deviceStatus.isLowBattery -> VCTheme.colors.error
                else -> VCTheme.colors.onSurface40
            },
            showMoreIcon = false
        )

        // The low-battery warning has fixed text and no detail button. It depends only on
        // isLowBattery, not on charging, so it can show while the cap charges.
        AnimatedVisibility(
            visible = smartCap.deviceStatus.isLowBattery,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            if (smartCap.deviceStatus.isLowBattery) {
                StateNoticeBox(
                    iconRes = R.drawable.ic_24_warning,
                    iconColor = VCTheme.colors.error,
                    titleRes = R.string.mallya_low_battery_title,
                    descriptionRes = R.string.mallya_low_battery_desc,
                    showDetailBtn = false,
                    handleDetailRequest = {}
                )
            }
        }

        // No text colour is passed here, so this row uses MenuItem's own default colour.
        MenuItem(
            title = stringResource(R.string.last_pairing),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.displayLastSyncTime,
            showMoreIcon = false
        )

        // The minimum height of 54dp keeps the row's height even when the button is smaller.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .heightIn(min = 54.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is limited to one line so it cannot push the button onto extra height.
            Text(
                text = stringResource(R.string.device_connection_management),
                color = VCTheme.colors.onSurface40,
                maxLines = 1,
                style = VCTheme.typo.body
            )

            // The weighted spacer pushes the button to the end of the row. Its 8dp minimum width
            // keeps a gap from the label when space is tight.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(min = 8.dp)
            )

            VCButton(
                text = stringResource(R.string.disconnect_device),
                size = ButtonSize.Small,
                style = ButtonStyle.Outline,
                onClick = onDisconnectRequest
            )
        }

        HorizontalDivider(
            modifier = Modifier
                .height(1.dp)
                .padding(start = 16.dp),
            color = VCTheme.colors.line
        )

        // The remaining rows show manufacturer and version fields exactly as stored, with no
        // fallback for empty values.
        MenuItem(
            title = stringResource(R.string.manufacturer),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.manufacturer.name,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.model_name),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.model,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.device_serial_no),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.deviceVersionInfo.serialNo,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.hw_version),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.deviceVersionInfo.hardwareVersion,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.fw_version),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.deviceVersionInfo.firmwareVersion,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.sw_version),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.deviceVersionInfo.softwareVersion,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        MenuItem(
            title = stringResource(R.string.hw_serial_no),
            titleColor = VCTheme.colors.onSurface40,
            subInfo = smartCap.deviceVersionInfo.hardwareSerialNo,
            subInfoTextColor = VCTheme.colors.onSurface0,
            showMoreIcon = false
        )

        // The bottom gap of 48dp keeps the last row clear of the screen's lower edge when the list
        // is scrolled to the end.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

/** The gap above the first row, as the other device screens start their lists. */
@Composable
private fun PaddingTop() = Spacer(modifier = Modifier.height(24.dp))
