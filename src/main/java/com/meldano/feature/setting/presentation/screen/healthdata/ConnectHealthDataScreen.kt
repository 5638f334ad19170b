/*
 * Builds the settings screen that lists health data sources, shows whether each is connected, and
 * lets the user open, disconnect or sync them. The Health Connect view model is scoped to the
 * activity, and the InBody view model comes from Hilt. On first composition both are asked to
 * refresh their status. Their state flows drive what each item shows, and their event flows become
 * toasts. An alert dialog built from the message passed in stays visible until the user dismisses
 * it.
 */
package com.meldano.feature.setting.presentation.screen.healthdata

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.common_ui.util.noRippleClickable
import com.meldano.feature.setting.presentation.model.HealthDataType
import com.meldano.feature.setting.presentation.viewmodel.ConnectInbodyViewModel
import com.meldano.feature.setting.presentation.viewmodel.HealthConnectViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAvailability

/**
 * Sets up the health data screen: a title bar, an optional Health Connect item and an InBody item.
 * Navigation and analytics happen in the item callbacks, while disconnect and sync are handed to
 * the InBody view model.
 */
@Composable
fun ConnectHealthDataScreen(
    healthConnectViewModel: HealthConnectViewModel = viewModel(
        viewModelStoreOwner = getAppCompatActivity()
    ),
    connectInbodyViewModel: ConnectInbodyViewModel = hiltViewModel(),
    dialogMessage: String,
    onDialogDismiss: () -> Unit,
    navigateToHealthConnect: () -> Unit,
    navigateToConnectInbody: () -> Unit,
    onBack: () -> Unit,
) {
    val availability by healthConnectViewModel.availability.collectAsStateWithLifecycle()
    val isConnected by connectInbodyViewModel.isConnected.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Holds a local copy of the incoming message. Because remember has no key, a later change to
    // dialogMessage does not replace a value already cleared here.
    var inbodyDialogMessage by remember { mutableStateOf(dialogMessage) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the collecting coroutine below.
    val disconnectMessage = stringResource(R.string.disconnect_inbody_completed)
    // showProgress is a Boolean: while it is true, a blocking ProgressDialog sits over the screen.
    val uiState by connectInbodyViewModel.showProgress.collectAsStateWithLifecycle()

    if (uiState) {
        ProgressDialog()
    }

    // A Unit key means the status checks run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        healthConnectViewModel.checkStatus()
        connectInbodyViewModel.isInbodyConnected()
    }

    // Collection restarts only if the view model exposes a different flow instance. Success shows
    // the fixed disconnect text, Error shows a toast only when it carries a message, and every
    // other state is ignored.
    LaunchedEffect(connectInbodyViewModel.disconnectUiState) {
        connectInbodyViewModel.disconnectUiState.collect { uiState ->
            when (uiState) {
                is UiState.Success<*> -> SingleToast.show(context, disconnectMessage)

                is UiState.Error ->
                    uiState.message?.let { message ->
                        SingleToast.show(context, message)
                    }

                else -> {}
            }
        }
    }

    // Empty sync messages are dropped so that no blank toast appears.
    LaunchedEffect(connectInbodyViewModel.syncResult) {
        connectInbodyViewModel.syncResult.collect { message ->
            if (message.isNotEmpty()) SingleToast.show(context, message)
        }
    }

    // Dismissing and confirming both clear the local copy, which hides the dialog, and both tell
    // the caller so it can clear its own source of the message.
    if (inbodyDialogMessage.isNotEmpty()) {
        VCAlertDialog(
            text = inbodyDialogMessage,
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {
                inbodyDialogMessage = ""
                onDialogDismiss()
            },
            onConfirmButtonClick = {
                inbodyDialogMessage = ""
                onDialogDismiss()
            },
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TitleBar(
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack,
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            text = stringResource(R.string.connect_health_data),
            style = VCTheme.typo.title1B,
            color = VCTheme.colors.onBackground0,
        )
        // Health Connect is hidden entirely when it is NOT_SUPPORTED. Any availability other than
        // CONNECTED is shown as not connected.
        if (availability != HealthConnectAvailability.NOT_SUPPORTED) {
            HealthDataItem(
                type = HealthDataType.HEALTH_CONNECT,
                isConnected = availability == HealthConnectAvailability.CONNECTED,
                onItemClick = {
                    trackForEventType(AnalyticsEventType.healthdata_healthconnect)
                    navigateToHealthConnect()
                },
            )
        }
        // Only the InBody item gets disconnect and sync callbacks. For the other item those
        // parameters stay null, so any such buttons would do nothing when clicked.
        HealthDataItem(
            type = HealthDataType.INBODY,
            isConnected = isConnected,
            onItemClick = {
                trackForEventType(AnalyticsEventType.healthdata_inbody)
                navigateToConnectInbody()
            },
            onDisconnectClick = {
                trackForEventType(AnalyticsEventType.inbody_disconnect)
                connectInbodyViewModel.disconnectInbody()
            },
            onSyncClick = {
                trackForEventType(AnalyticsEventType.inbody_dataload)
                connectInbodyViewModel.syncData()
            },
        )
    }
}

/**
 * Draws one source as an outlined card. A header row holds the image, the name and a trailing
 * slot, and an optional full-width sync button sits below it. What appears depends on isConnected
 * and the type's hasDisconnectOption and hasSyncOption flags. For example, a type with both flags
 * set shows an arrow and a clickable row while disconnected. Once connected, it shows a disconnect
 * button, a sync button and a row that no longer responds to clicks.
 */
@Composable
internal fun HealthDataItem(
    type: HealthDataType,
    isConnected: Boolean,
    onItemClick: () -> Unit,
    onDisconnectClick: (() -> Unit)? = null,
    onSyncClick: (() -> Unit)? = null,
) {
    OutlinedBox(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
    ) {
        Column {
            Row(
                // the row is only clickable while no disconnect button is shown
                modifier = Modifier.noRippleClickable(
                    onItemClick,
                    !type.hasDisconnectOption || !isConnected,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The enum constant name serves as the accessibility label.
                Image(
                    modifier = Modifier.size(56.dp),
                    painter = painterResource(type.imageRes),
                    contentDescription = type.name,
                )
                // The weight makes the name fill the space between the image and the trailing
                // control.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    text = stringResource(type.nameRes),
                    style = VCTheme.typo.bodyB,
                    color = VCTheme.colors.onSurface0,
                )
                // This is the same condition that disables the row click, so a tap lands either on
                // the row or on this button, never both.
                if (isConnected && type.hasDisconnectOption) {
                    VCButton(
                        modifier = Modifier.padding(start = 12.dp),
                        args = VCButtonArgs(
                            text = stringResource(R.string.disconnect_health_data),
                            style = ButtonStyle.Outline,
                            size = ButtonSize.Small,
                            onClick = { onDisconnectClick?.invoke() },
                        ),
                    )
                } else {
                    // The arrow appears whenever no disconnect button does, which matches the row
                    // being clickable.
                    Icon(
                        painter = painterResource(R.drawable.ic_16_arr_right),
                        contentDescription = null,
                        tint = VCTheme.colors.onSurface40,
                    )
                }
            }
            // The sync button sits on its own line and is shown only for connected types that
            // support sync.
            if (isConnected && type.hasSyncOption) {
                Spacer(Modifier.height(8.dp))
                VCButton(
                    modifier = Modifier.fillMaxWidth(),
                    args = VCButtonArgs(
                        text = stringResource(R.string.sync_health_data),
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        onClick = { onSyncClick?.invoke() },
                    ),
                )
            }
        }
    }
}

/**
 * Renders the InBody item as connected, so the disconnect and sync controls appear if the type's
 * flags enable them.
 */
@Preview
@Composable
fun HealthDataItemPreview() {
    VirtualCareTheme {
        HealthDataItem(
            type = HealthDataType.INBODY,
            isConnected = true,
            onItemClick = {},
            onDisconnectClick = {},
            onSyncClick = {},
        )
    }
}
