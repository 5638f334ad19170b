/*
 * Shows the CGM dialogs and bottom sheets of the diary screen and decides which to show from view
 * model state, the alarm type the screen was opened with, and flags passed in by the caller. Each
 * sheet is driven by a local boolean. The boolean is set on resume and by keyed effects when the
 * CGM status, grace period state, pending alarm or sensor list changes, and the sheet's own
 * callbacks clear it. showAlarmType holds the alarm that still needs its sheet and is set to null
 * once that sheet is shown or dismissed. The sensor-error, stabilization-failed and grace-period
 * sheets can open one shared disconnect confirmation. That confirmation logs an analytics reason
 * for known alarm types and calls disconnectSensor. CgmBottomSheet provides the common layout, and
 * DataLossBottomSheet adds a tappable guide line to it.
 */
package com.meldano.feature.diary.presentation.screen.composable

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.diary.presentation.model.GracePeriodState
import com.meldano.feature.diary.presentation.screen.DiaryViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.shared_feature.cgm.ui.composable.ReconnectSensorDialog

/**
 * Caller-owned MutableState flags (Fendaria auth expired, brief issue) are cleared here when their
 * sheets close. The ByClick flags show their sheets no matter what the local flags say. A
 * non-blank navigateToInAppBrowserUrl is passed to handleDeepLink.
 */
@Composable
fun DiaryCgmStatus(
    viewModel: DiaryViewModel,
    showStabilizationFailedByClick: Boolean,
    showSensorErrorByClick: Boolean,
    isPortrait: Boolean,
    isCgmSensorChanged: Boolean,
    reconnectableSensorInfo: ReconnectableSensorInfo?,
    isShowAskKeepUsingRecentCgmDialog: Boolean,
    alarmType: AlarmType?,
    gracePeriodState: GracePeriodState?,
    showFendariaAuthExpiredBottomSheet: MutableState<Boolean>,
    showBriefIssueBottomSheet: MutableState<Boolean>,
    navigateToLoginFendaria: () -> Unit,
    navigateToInAppBrowserUrl: String,
    handleDeepLink: (url: String) -> Unit,
    navigateToCheckPermission: (btAddress: String, sensorType: String, serial: String) -> Unit,
    navigateToScanSensor: (btAddress: String, sensorType: String, serial: String) -> Unit,
    navigateToSelectCgm: () -> Unit,
    navigateToRecordBgm: () -> Unit,
    navigateToCheckFendariaPrecondition: (btAddress: String, sensorTypeString: String) -> Unit,
    onDismissKeepUsingCgmDialog: () -> Unit,
    onDismissStabilizationFailedBottomSheet: () -> Unit = {},
    onDismissSensorErrorBottomSheet: () -> Unit = {},
    disconnectSensor: () -> Unit,
) {
    // Needed only for the Toast shown after a disconnect is confirmed.
    val context = LocalContext.current
    // Collected with lifecycle awareness, and each new value restarts the banner effect below.
    val cgmStatus by viewModel.cgmStatus.collectAsStateWithLifecycle()

    val reconnectableSensorInfoState = rememberUpdatedState(reconnectableSensorInfo)
    val showAskKeepUsingRecentCgmDialogState = rememberUpdatedState(isShowAskKeepUsingRecentCgmDialog)
    val isCgmSensorChangedState = rememberUpdatedState(isCgmSensorChanged)
    val isPortraitState = rememberUpdatedState(isPortrait)
    // Key of the alarm effect further down, so the data-loss, stabilization and sensor-error
    // checks run again whenever the sensor list changes.
    val sensorStateList by viewModel.sensorStateList.collectAsStateWithLifecycle()

    // These flags use plain remember and are lost when the composable is recreated, but the resume
    // effect computes most of them again.
    var showCalibration by remember { mutableStateOf(false) }
    // Seeded from alarmType only the first time and saved across configuration changes, so later
    // changes to the alarmType parameter do not reach it; the code only ever moves it to null.
    var showAlarmType by rememberSaveable { mutableStateOf(alarmType) }
    var showDisconnectDialog by remember { mutableStateOf(false) }
    var showGracePeriodBottomSheet by remember { mutableStateOf(false) }
    var showDataLossBottomSheet by remember { mutableStateOf(false) }
    var showStabilizationFailedBottomSheet by remember { mutableStateOf(false) }
    var showSensorErrorBottomSheet by remember { mutableStateOf(false) }

    // Every distinct status, including the first one collected, asks the view model to rebuild the
    // sensor state banners.
    LaunchedEffect(cgmStatus) {
        viewModel.updateSensorStateBanners()
    }

    // Runs each time the screen reaches the resumed state, so the sheets are checked again after
    // returning from another screen. Example: sensor not changed, status NeedCalibration and
    // portrait gives a calibration dialog; the same status in landscape gives none.
    LifecycleResumeEffect(Unit) {
        // Reads cgmStatus.value directly to get the status at resume time, and
        // isCgmSensorChangedState and isPortraitState so this Unit-keyed effect sees the latest
        // parameters without restarting.
        showCalibration =
            !isCgmSensorChangedState.value
                    && viewModel.cgmStatus.value == CgmSensorStatus.NeedCalibration
                    && isPortraitState.value
        // Unlike the two checks below, this has no "already shown" guard, so data loss reopens the
        // sheet on every resume.
        showDataLossBottomSheet = viewModel.isDataLossState()
        // Shown at most until dismissal, because the dismiss handler saves the shown flag in the
        // view model and that flag blocks this check.
        showStabilizationFailedBottomSheet =
            !viewModel.isStabilizationFailedBottomSheetShown()
                    && viewModel.isStabilizationFailedState()
        showSensorErrorBottomSheet =
            !viewModel.isSensorErrorBottomSheetShown()
                    && viewModel.isSensorErrorState()

        onPauseOrDispose {
        }
    }

    // Keyed on the URL string, so the deep link is handled once per distinct non-blank value;
    // passing the same URL again does not reopen it.
    LaunchedEffect(navigateToInAppBrowserUrl) {
        if (navigateToInAppBrowserUrl.isNotBlank()) {
            handleDeepLink(navigateToInAppBrowserUrl)
        }
    }

    // Both buttons close the dialog, and only the confirm button also leads to recording a blood
    // glucose value.
    if (showCalibration) {
        VCAlertDialog(
            title = stringResource(R.string.record_calibration_title),
            text = stringResource(R.string.record_calibration_desc),
            confirmButtonText = stringResource(R.string.input),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { showCalibration = false },
            onConfirmButtonClick = {
                showCalibration = false
                navigateToRecordBgm()
            },
        )
    }

    // Shows only when the flag is set and sensor info exists; a null sensor info shows nothing
    // even if the flag is true.
    if (showAskKeepUsingRecentCgmDialogState.value) {
        reconnectableSensorInfoState.value?.let {
            ReconnectSensorDialog(
                sensorInfo = it,
                navigateToCheckPermission = navigateToCheckPermission,
                navigateToScanSensor = navigateToScanSensor,
                navigateToCheckFendariaPrecondition = navigateToCheckFendariaPrecondition,
                navigateToSelectCgm = navigateToSelectCgm,
                onDismiss = onDismissKeepUsingCgmDialog
            )
        }
    }

    // Returns early on null and leaves the current flag unchanged. Example: inGracePeriod true and
    // shownGracePeriod true with no grace alarm gives false; with a CGM_GRACE_PERIOD alarm
    // pending, the sheet shows again even though it was shown before.
    LaunchedEffect(gracePeriodState) {
        val state = gracePeriodState ?: return@LaunchedEffect
        showGracePeriodBottomSheet =
            state.inGracePeriod &&
                    (showAlarmType == AlarmType.CGM_GRACE_PERIOD || !state.shownGracePeriod)
    }

    if (showGracePeriodBottomSheet) {
        // Reports the sheet as shown and uses up the grace alarm. Later runs of the effect above
        // then depend only on shownGracePeriod.
        LaunchedEffect(gracePeriodState) {
            gracePeriodState?.onShownGracePeriod?.invoke()
            if (showAlarmType == AlarmType.CGM_GRACE_PERIOD) {
                showAlarmType = null
            }
        }
        // No positive click is given, so Confirm falls back to onDismissRequest; the negative
        // button swaps this sheet for the disconnect confirmation.
        CgmBottomSheet(
            icon = R.drawable.img_48_time_left_alert,
            title = R.string.cgm_grace_period_notification_title,
            description = R.string.cgm_grace_period_description,
            positiveButtonText = R.string.confirm,
            negativeButtonText = R.string.disconnect_paring,
            onNegativeClick = {
                showGracePeriodBottomSheet = false
                showDisconnectDialog = true
            },
            onDismissRequest = {
                showGracePeriodBottomSheet = false
            },
        )
    }

    // Gated on the alarmType parameter but keyed on showAlarmType. The three flags are assigned,
    // not combined, so any flag that does not match the pending alarm is forced to false. Once
    // showAlarmType becomes null, the stabilization and sensor-error flags are recomputed as
    // false.
    if (alarmType != null) {
        LaunchedEffect(showAlarmType, sensorStateList) {
            showDataLossBottomSheet = viewModel.isDataLossAlarmType(showAlarmType)
                    && viewModel.isDataLossState()

            showStabilizationFailedBottomSheet =
                showAlarmType == AlarmType.CGM_REPLACE
                        && viewModel.isStabilizationFailedState()

            showSensorErrorBottomSheet =
                showAlarmType == AlarmType.CGM_NOT_WORKING
                        && viewModel.isSensorErrorState()
        }
    }

    // Portrait-only. In landscape the flag stays set but nothing is drawn.
    if (showDataLossBottomSheet && isPortrait) {
        DataLossBottomSheet(
            onDismissRequest = {
                showDataLossBottomSheet = false
                if (viewModel.isDataLossAlarmType(alarmType)) {
                    showAlarmType = null
                }
            },
            handleDeeplink = { handleDeepLink(WebViewUrl.CAUTION_DATALOSS_GUIDE.url) }
        )
    }

    // Either the local flag or the caller's ByClick flag shows the sheet. The dismiss callback
    // lets the caller reset its ByClick flag. Cancel has no handler of its own, so it runs
    // onDismissRequest.
    if ((showSensorErrorBottomSheet || showSensorErrorByClick) && isPortrait) {
        CgmBottomSheet(
            icon = R.drawable.ic_24_warning,
            title = R.string.sensor_error_title,
            description = R.string.sensor_error_description,
            positiveButtonText = R.string.disconnect_paring,
            onPositiveClick = {
                showDisconnectDialog = true
                showSensorErrorBottomSheet = false
                onDismissSensorErrorBottomSheet()
            },
            negativeButtonText = R.string.cancel,
            onNegativeClick = null,
            onDismissRequest = {
                showSensorErrorBottomSheet = false
                onDismissSensorErrorBottomSheet()
                if (alarmType == AlarmType.CGM_NOT_WORKING) {
                    showAlarmType = null
                }
                viewModel.setSensorErrorBottomSheetShown(true)
            },
        )
    }

    // Same flow as the sensor-error sheet, but tied to CGM_REPLACE and the stabilization shown
    // flag.
    if ((showStabilizationFailedBottomSheet || showStabilizationFailedByClick) && isPortrait) {
        CgmBottomSheet(
            icon = R.drawable.ic_24_warning,
            title = R.string.stabilization_failed,
            description = R.string.stabilization_failed_message,
            positiveButtonText = R.string.disconnect_paring,
            onPositiveClick = {
                showDisconnectDialog = true
                showStabilizationFailedBottomSheet = false
                onDismissStabilizationFailedBottomSheet()
            },
            negativeButtonText = R.string.cancel,
            onNegativeClick = null,
            onDismissRequest = {
                showStabilizationFailedBottomSheet = false
                onDismissStabilizationFailedBottomSheet()
                if (alarmType == AlarmType.CGM_REPLACE) {
                    showAlarmType = null
                }
                viewModel.setStabilizationFailedBottomSheetShown(true)
            },
        )
    }

    if (showDisconnectDialog) {
        // Confirming always disconnects and shows a Toast. An analytics reason is attached only
        // for the three CGM alarm types; any other alarm type or null skips the event.
        VCAlertDialog(
            text = stringResource(R.string.disconnect_cgm_alert),
            confirmButtonText = stringResource(R.string.confirm),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { showDisconnectDialog = false },
            onConfirmButtonClick = {
                val disconnectReason = when (alarmType) {
                    AlarmType.CGM_REPLACE -> "sensor_connect_fail"
                    AlarmType.CGM_NOT_WORKING -> "sensor_error"
                    AlarmType.CGM_GRACE_PERIOD -> "shutdown_12hr"
                    else -> null
                }
                disconnectReason?.let {
                    AnalyticsEventType.sensor_disconnect.trackWithReceiver(
                        mapOf("disconnect_reason" to it)
                    )
                }
                disconnectSensor()
                Toast.makeText(context, R.string.sensor_disconnected, Toast.LENGTH_SHORT).show()
            },
        )
    }

    // The state belongs to the caller; both logging in and dismissing clear it.
    if (showFendariaAuthExpiredBottomSheet.value) {
        CgmBottomSheet(
            icon = R.drawable.ic_24_warning,
            title = R.string.fendaria_auth_expired,
            description = R.string.fendaria_auth_expired_message,
            positiveButtonText = R.string.login,
            onPositiveClick = {
                showFendariaAuthExpiredBottomSheet.value = false
                navigateToLoginFendaria()
            },
            negativeButtonText = R.string.cancel,
            onNegativeClick = null,
            onDismissRequest = { showFendariaAuthExpiredBottomSheet.value = false },
        )
    }

    // Has only one button, which falls back to onDismissRequest and closes the sheet.
    if (showBriefIssueBottomSheet.value) {
        CgmBottomSheet(
            icon = R.drawable.ic_24_warning,
            title = R.string.brief_issue_title,
            description = R.string.brief_issue_description,
            positiveButtonText = R.string.confirm,
            onDismissRequest = { showBriefIssueBottomSheet.value = false },
        )
    }
}

/**
 * The positive button is required. A negative button appears only when its text is given. Missing
 * click handlers fall back to onDismissRequest, so every button closes the sheet unless the caller
 * says otherwise. The body runs from top to bottom as a centered icon, the title, the description,
 * optional extra content and a bottom spacer.
 */
@Composable
private fun CgmBottomSheet(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes positiveButtonText: Int,
    onPositiveClick: (() -> Unit)? = null,
    @StringRes negativeButtonText: Int? = null,
    onNegativeClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    BottomSheetModal(
        onDismissRequest = onDismissRequest,
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(
                text = stringResource(positiveButtonText),
                onClick = onPositiveClick ?: onDismissRequest,
            ),
            negativeButton = negativeButtonText?.let {
                ButtonInfo(
                    text = stringResource(it),
                    onClick = onNegativeClick ?: onDismissRequest,
                )
            }
        ),
    ) {
        // The box fills the width and the image is aligned Center inside it, which centers the
        // icon horizontally.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.title3B,
        )
        Text(
            text = stringResource(description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )
        // Extra content goes between the description and the bottom spacer.
        content()
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Has a single Confirm button, which dismisses through the fallback, plus an underlined second
 * line that opens the data-loss guide through handleDeeplink.
 */
@Composable
fun DataLossBottomSheet(
    onDismissRequest: () -> Unit,
    handleDeeplink: (url: String) -> Unit,
) {
    CgmBottomSheet(
        icon = R.drawable.img_48_connect_error_alert,
        title = R.string.cgm_dataloss_warn_title,
        description = R.string.cgm_dataloss_warn_desc_1,
        positiveButtonText = R.string.confirm,
        onDismissRequest = onDismissRequest,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.cgm_dataloss_warn_desc_2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .singleClickable(
                    onClick = remember(handleDeeplink) {
                        { handleDeeplink(WebViewUrl.CAUTION_DATALOSS_GUIDE.url) }
                    }
                ),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body.copy(textDecoration = TextDecoration.Underline),
        )
    }
}
