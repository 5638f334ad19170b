/*
 * Builds the settings screen by collecting state from several view models and rendering it inside
 * a scrolling list with an animated toolbar. The step counter and notification view models are
 * scoped to the hosting activity rather than to this navigation entry. The rest come from
 * hiltViewModel. Dialog and bottom-sheet visibility lives in MutableState objects created here and
 * handed to SettingScreenContent, which can raise them; this function draws each dialog and clears
 * its flag on dismiss. Starting the step counter goes through the permission modal and, when
 * needed, a system battery-optimization screen whose result is rechecked before starting.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.animation.core.FastOutSlowInEasing
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.StepCounterPermissionModal
import com.meldano.common_ui.composable.bottomsheet.TermsSetBottomSheet
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.StepCounterViewModel
import com.meldano.global.domain.permission.stepCounterPermissionGroup
import com.meldano.shared_feature.cgm.ui.composable.ReconnectSensorDialog
import com.meldano.shared_feature.cgm.ui.viewmodel.ReconnectSensorViewModel
import com.meldano.shared_feature.notification.ui.NotificationSettingViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * 설정(More) 메인 화면입니다.
 * 사용자 정보, CGM 상태, 스마트캡 상태, 스텝카운터 등 다양한 정보를 보여주고 각 설정 항목으로 이동할 수 있는 진입점을 제공합니다.
 * AnimatedToolbarLazyColumn을 사용하여 스크롤에 따른 툴바 애니메이션 효과를 적용합니다.
 */
@Composable
fun SettingScreen(
    settingViewModel: SettingViewModel = hiltViewModel(),
    smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel = hiltViewModel(),
    stepCounterViewModel: StepCounterViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    notificationSettingViewModel: NotificationSettingViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    reconnectSensorViewModel: ReconnectSensorViewModel = hiltViewModel(),
    savedStateHandle: SavedStateHandle,
    navigateToConnectHealthDevice: () -> Unit,
    navigateToStepCounter: () -> Unit,
    navigateToConnectHealthData: () -> Unit,
    navigateToSelectCgm: () -> Unit,
    navigateToNotificationSetting: () -> Unit,
    navigateToCgmDeviceInfo: () -> Unit,
    navigateToManageUserInfo: () -> Unit,
    navigateToPastaPoint: () -> Unit,
    navigateToTermsAndPolicy: () -> Unit,
    navigateToAppInfo: () -> Unit,
    navigateToFriend: () -> Unit,
    navigateToFriendDiary: (Long) -> Unit,
    navigateToCheckPermission: (String, String, String) -> Unit,
    navigateToScanSensor: (String, String, String) -> Unit,
    navigateToCheckFendariaPrecondition: (String, String) -> Unit,
    navigateToCalibration: () -> Unit,
    navigateToLabel: () -> Unit,
    navigateToNotice: () -> Unit,
    navigateToDeviceConnection: () -> Unit,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    navigateToTest: () -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and any new emission
    // recomposes this function, which in turn rebuilds the content object below.
    val user by settingViewModel.user.collectAsStateWithLifecycle()
    val wallet by settingViewModel.wallet.collectAsStateWithLifecycle()
    val getUserFailed by settingViewModel.getUserFailed.collectAsStateWithLifecycle()
    val isStepCounterRegistered by stepCounterViewModel.isStepCounterRegistered.collectAsStateWithLifecycle()
    val stepCounter by stepCounterViewModel.stepCounter.collectAsStateWithLifecycle()
    val reconnectableSensorInfo by reconnectSensorViewModel.reconnectableSensorInfo.collectAsStateWithLifecycle()
    val banner by settingViewModel.stripBanner.collectAsStateWithLifecycle()
    val smartCapGeneralDisplayStateType by settingViewModel.smartCapGeneralDisplayStateType.collectAsStateWithLifecycle()
    // Only the state category of the pair is used on this screen
    val (smartCapGeneralDisplayState, _) = smartCapGeneralDisplayStateType
    val connectedSmartCapCount by settingViewModel.smartCapsCount.collectAsStateWithLifecycle()
    val smartCapTerms by settingViewModel.smartCapTerms.collectAsStateWithLifecycle()
    // The State object and the delegated var point at the same value. The object itself goes to
    // SettingScreenContent so the content can set the flag, while the var is used here to read it
    // and to clear it from the dialog callbacks. The same pattern holds for the three flags that
    // follow.
    val showSmartCapTermsBottomSheetDialogState = remember { mutableStateOf(false) }
    var showSmartCapTermsBottomSheetDialog by showSmartCapTermsBottomSheetDialogState
    val showStabilizingDialogState = remember { mutableStateOf(false) }
    var showStabilizingDialog by showStabilizingDialogState
    val showStabilizationFailedDialogState = remember { mutableStateOf(false) }
    var showStabilizationFailedDialog by showStabilizationFailedDialogState
    val showAskKeepUsingRecentCgmDialogState = remember { mutableStateOf(false) }
    var showAskKeepUsingRecentCgmDialog by showAskKeepUsingRecentCgmDialogState
    // The context is captured once per composition and used for toasts, for the package name in
    // the battery-optimization intent, and is also passed down to the content.
    val context = LocalContext.current

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // It loads the reconnectable sensor info that gates the reconnect dialog and the notification
    // settings.
    LaunchedEffect(Unit) {
        reconnectSensorViewModel.getReconnectableSensorInfo()
        notificationSettingViewModel.getSettings()
    }
    // Keyed on the isStepCounterStarted flow, so the collector restarts whenever a
    // different flow instance comes back. collectLatest reloads the notification settings on every
    // emission, cancelling any reload still in progress.
    LaunchedEffect(stepCounterViewModel.isStepCounterStarted) {
        stepCounterViewModel.isStepCounterStarted.collectLatest {
            notificationSettingViewModel.getSettings()
        }
    }

    // Whenever stepCounter changes, the displayed count animates from its current value to the new
    // one over 200 ms. For example, a jump from 1000 to 1200 passes through intermediate integers,
    // so the title appears to count up instead of switching at once.
    val animatedStepCounter by animateIntAsState(
        targetValue = stepCounter.toInt(),
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 0,
            easing = FastOutSlowInEasing,
        ),
        label = "animatedStepCounter",
    )
    // Recomputed on every animation frame. The title is the formatted animated count with the unit
    // string appended directly, with no separator inserted here.
    val combinedStepCountTitle =
        "${stepCounterViewModel.convertDecimalFormat(animatedStepCounter)}${
            stringResource(
                R.string.unit_step,
            )
        }"
    // isShowStepCounterOnDialog is handed to both SettingScreenContent and the permission modal,
    // so both read and write the same state. isIgnoringDialog is passed only to the modal, as its
    // off-dialog flag.
    val isShowStepCounterOnDialog = remember { mutableStateOf(false) }
    val isIgnoringDialog = remember { mutableStateOf(false) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the launcher or modal callbacks that show this message.
    val stepCounterOnDialogCompleteMessage =
        stringResource(R.string.step_counter_on_dialog_complete)
    // The result code is ignored. After the system screen closes, the callback asks the view model
    // again whether the exemption now holds. If the user declined, nothing happens: no start and
    // no toast.
    val ignoringBatteryOptimizationLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
                stepCounterViewModel.start()
                SingleToast.show(context, stepCounterOnDialogCompleteMessage)
            }
        }
    // The package URI limits the system request to this app's own exemption. The intent is rebuilt
    // on every recomposition, which is harmless since it is only read when the launcher fires.
    val stepCounterIntent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            data = Uri.parse("package:${context.packageName}")
        }
    // Passed to the content as the current device status, wrapped with rememberUpdatedState like
    // the other collected values.
    val cgmStatus by settingViewModel.cgmStatusStream.collectAsStateWithLifecycle()
    // This flag and the other dialog flags are set only through the MutableState objects handed to
    // SettingScreenContent, and cleared by each dialog's own dismiss path.
    if (showStabilizingDialog) {
        // Only a confirm label and a dismiss handler are given, so this dialog carries no action
        // beyond closing and clearing its flag.
        VCAlertDialog(
            title = stringResource(R.string.dialog_stabilizing_title),
            text = stringResource(R.string.dialog_stabilizing_message),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = {
                showStabilizingDialog = false
            },
        )
    }

    if (showStabilizationFailedDialog) {
        // On confirm, the analytics event with the disconnect reason is recorded first. The sensor
        // is then disconnected, the flag is cleared so the dialog leaves the next composition, and
        // a short toast confirms the disconnect.
        VCAlertDialog(
            title = stringResource(R.string.dialog_stabilization_failed_title),
            text = stringResource(R.string.dialog_stabilization_failed_message),
            confirmButtonText = stringResource(R.string.disconnect_cgm),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = {
                showStabilizationFailedDialog = false
            },
            onConfirmButtonClick = {
                trackForEventType(
                    eventType = AnalyticsEventType.sensor_disconnect,
                    properties = mapOf(
                        "disconnect_reason" to "sensor_connect_fail",
                    ),
                )
                settingViewModel.disconnectSensor()
                showStabilizationFailedDialog = false
                Toast.makeText(context, R.string.sensor_disconnected, Toast.LENGTH_SHORT).show()
            },
        )
    }

    if (showAskKeepUsingRecentCgmDialog) {
        // If the flag is raised while no reconnectable sensor info is loaded, nothing is drawn but
        // the flag stays true. The dialog then appears as soon as the info arrives from the effect
        // above.
        reconnectableSensorInfo?.let { sensorInfo ->
            ReconnectSensorDialog(
                sensorInfo = sensorInfo,
                navigateToCheckPermission = navigateToCheckPermission,
                navigateToScanSensor = navigateToScanSensor,
                navigateToCheckFendariaPrecondition = navigateToCheckFendariaPrecondition,
                navigateToSelectCgm = navigateToSelectCgm,
                onDismiss = {
                    showAskKeepUsingRecentCgmDialog = false
                },
            )
        }
    }

    // Padding comes first, so the background and clip cover only the inset card area. The same 20
    // dp rounded shape is used for both, which keeps child content inside the painted corners.
    val modifier = Modifier
        .padding(horizontal = 16.dp)
        .background(
            color = VCTheme.colors.surface99,
            shape = RoundedCornerShape(20.dp),
        )
        .clip(RoundedCornerShape(20.dp))

    // A new content object is built on every recomposition. Values wrapped in rememberUpdatedState
    // reach it as State objects whose value is always the latest. smartCapGeneralDisplayState and
    // stepCounterString are passed as plain values instead, captured at the time of this build.
    val settingScreenContent = SettingScreenContent(
        cardModifier = modifier,
        userState = rememberUpdatedState(user),
        navigateToManageUserInfo = navigateToManageUserInfo,
        navigateToPastaPoint = navigateToPastaPoint,
        walletState = rememberUpdatedState(wallet),
        getUserFailedState = rememberUpdatedState(getUserFailed),
        navigateToFriend = navigateToFriend,
        navigateToFriendDiary = navigateToFriendDiary,
        settingViewModel = settingViewModel,
        handleDeepLink = handleDeepLink,
        bannerState = rememberUpdatedState(banner),
        currentDeviceStatusState = rememberUpdatedState(cgmStatus),
        navigateToCalibration = navigateToCalibration,
        reconnectableSensorInfoState = rememberUpdatedState(reconnectableSensorInfo),
        navigateToSelectCgm = navigateToSelectCgm,
        navigateToCgmDeviceInfo = navigateToCgmDeviceInfo,
        smartCapAgreementRevisionViewModel = smartCapAgreementRevisionViewModel,
        smartCapGeneralDisplayState = smartCapGeneralDisplayState,
        navigateToConnectHealthDevice = navigateToConnectHealthDevice,
        navigateToNotificationSetting = navigateToNotificationSetting,
        stepCounterString = combinedStepCountTitle,
        isStepCounterRegisteredState = rememberUpdatedState(isStepCounterRegistered),
        navigateToStepCounter = navigateToStepCounter,
        navigateToConnectHealthData = navigateToConnectHealthData,
        showStabilizingDialogState = showStabilizingDialogState,
        showStabilizationFailedDialogState = showStabilizationFailedDialogState,
        showAskKeepUsingRecentCgmDialogState = showAskKeepUsingRecentCgmDialogState,
        navigateToDeviceConnection = navigateToDeviceConnection,
        showSmartCapTermsBottomSheetDialogState = showSmartCapTermsBottomSheetDialogState,
        context = context,
        navigateToTermsAgreementRevision = navigateToTermsAgreementRevision,
        savedStateHandle = savedStateHandle,
        connectedSmartCapCountState = rememberUpdatedState(connectedSmartCapCount),
        isShowStepCounterOnDialog = isShowStepCounterOnDialog,
        navigateToNotice = navigateToNotice,
        navigateToTermsAndPolicy = navigateToTermsAndPolicy,
        navigateToAppInfo = navigateToAppInfo,
        navigateToLabel = navigateToLabel,
        navigateToTest = navigateToTest,
    )

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.background,
    ) {
        // The lazy list state is remembered here and passed positionally, so the scroll position
        // survives recompositions of this function.
        AnimatedToolbarLazyColumn(
            modifier = Modifier.fillMaxSize(),
            rememberLazyListState(),
            title = stringResource(R.string.more),
        ) {
            // The content object is invoked with the column's content scope, which is how it emits
            // its list items.
            settingScreenContent(this)
        }
    }

    // The register callback starts the step counter immediately only when the battery-optimization exemption
    // already holds. Otherwise the start is deferred to the launcher callback above, which checks
    // again after the system screen closes.
    StepCounterPermissionModal(
        isStepCounterRegistered = isStepCounterRegistered,
        isShowStepCounterOnDialog = isShowStepCounterOnDialog,
        isShowStepCounterOffDialog = isIgnoringDialog,
        stepCounterPermissionGroup = stepCounterPermissionGroup,
        onRegisterStepCounterSensorListener = {
            if (stepCounterViewModel.isIgnoringBatteryOptimizations()) {
                stepCounterViewModel.start()
                SingleToast.show(context, stepCounterOnDialogCompleteMessage)
            } else {
                ignoringBatteryOptimizationLauncher.launch(stepCounterIntent)
            }
        },
        onUnregisterStepCounterSensorListener = {
            stepCounterViewModel.unregisterStepCounterSensorListener()
        },
    )

    // The sheet is shown with the terms list currently collected from smartCapTerms. Its agree
    // callback forwards the user's selection to the view model.
    if (showSmartCapTermsBottomSheetDialog) {
        // setSmartCapTerms runs before the agree event is tracked. Closing the sheet happens only
        // through onDismiss, which resets the flag.
        TermsSetBottomSheet(
            title = stringResource(R.string.smart_cap_usage_agreement),
            terms = smartCapTerms,
            handleDeepLink = handleDeepLink,
            onUserSet = {
                settingViewModel.setSmartCapTerms(it)
                trackForEventType(
                    eventType = AnalyticsEventType.mallya_connect_agree,
                )
            },
            onDismiss = {
                showSmartCapTermsBottomSheetDialog = false
            },
        )
    }
}
