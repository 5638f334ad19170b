/*
 * Builds the connection section of the settings list: a card with rows for sensor status, device
 * connection, health device, notifications, step count and health data. Each row reads State
 * values during composition, so a change in sensor status, registration or cap count recomposes
 * its text and color. Click actions receive the same holders and MutableState dialog flags, so
 * they see current values and can open dialogs that the caller owns. The device connection row
 * also starts three LaunchedEffect collectors on the two view models and a resume effect. The
 * click action shares a composition-bound coroutine scope with that resume effect.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.repository.CgmSensorStatus

/**
 * Takes State holders rather than plain values so that rows and actions read the latest value. The
 * caller keeps ownership of every MutableState flag and only shares it here.
 */
internal class SettingConnectionItems(
    private val cardModifier: Modifier,
    private val currentDeviceStatus: State<CgmSensorStatus>,
    private val navigateToCalibration: () -> Unit,
    private val reconnectableSensorInfo: State<ReconnectableSensorInfo?>,
    private val navigateToSelectCgm: () -> Unit,
    private val navigateToCgmDeviceInfo: () -> Unit,
    private val settingViewModel: SettingViewModel,
    private val smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel,
    private val smartCapGeneralDisplayState: SmartCapStateCategory,
    private val navigateToConnectHealthDevice: () -> Unit,
    private val navigateToNotificationSetting: () -> Unit,
    private val stepCounterString: String,
    private val isStepCounterRegistered: State<Boolean>,
    private val navigateToStepCounter: () -> Unit,
    private val navigateToConnectHealthData: () -> Unit,
    private val showStabilizingDialog: MutableState<Boolean>,
    private val showStabilizationFailedDialog: MutableState<Boolean>,
    private val showAskKeepUsingRecentCgmDialog: MutableState<Boolean>,
    private val navigateToDeviceConnection: () -> Unit,
    private val showSmartCapTermsBottomSheetDialog: MutableState<Boolean>,
    private val context: Context,
    private val navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    private val savedStateHandle: SavedStateHandle,
    private val connectedSmartCapCount: State<Int>,
    private val isShowStepCounterOnDialog: MutableState<Boolean>,
) {
    // Being a LazyItemScope extension, it can only be called from inside a lazy list item block.
    // It emits a 12dp spacer followed by the card column.
    @Composable
    fun LazyItemScope.Content() {
        // 위쪽 여백
        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = cardModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // *** 센서 연결 및 상태
            MenuItem(
                title = stringResource(id = R.string.sensor_connection_info),
                subInfo = currentDeviceStatus.value.stringRes.let { stringResource(id = it) },
                subInfoTextColor = if (currentDeviceStatus.value.isError) {
                    VCTheme.colors.error
                } else {
                    VCTheme.colors.onSurface40
                },
                onClick = remember(
                    currentDeviceStatus,
                    navigateToCalibration,
                    reconnectableSensorInfo,
                    navigateToSelectCgm,
                    navigateToCgmDeviceInfo,
                ) {
                    // The remember keys are the State objects, not their values, so a status
                    // change alone does not rebuild this action. The dialog flags are not keys, so
                    // replacing those holders would leave the old ones captured.
                    SettingCgmStatusAction(
                        navigateToCalibration = navigateToCalibration,
                        navigateToSelectCgm = navigateToSelectCgm,
                        navigateToCgmDeviceInfo = navigateToCgmDeviceInfo,
                        currentDeviceStatus = currentDeviceStatus,
                        showStabilizingDialog = showStabilizingDialog,
                        showStabilizationFailedDialog = showStabilizationFailedDialog,
                        reconnectableSensorInfo = reconnectableSensorInfo,
                        showAskKeepUsingRecentCgmDialog = showAskKeepUsingRecentCgmDialog,
                    )
                },
            )

            // *** 스마트캡 기기 연결 / 간편 연결
            val coroutineScope = rememberCoroutineScope()
            // Restarts only when the property returns a different flow instance. Collection
            // suspends here until the effect is cancelled when Content leaves composition.
            LaunchedEffect(key1 = settingViewModel.smartCapTermsLoadingResult) {
                SettingSmartCapTermsCollector(
                    settingViewModel = settingViewModel,
                    navigateToDeviceConnection = navigateToDeviceConnection,
                    showSmartCapTermsBottomSheetDialog = showSmartCapTermsBottomSheetDialog,
                    context = context,
                ).collect()
            }
            // Runs alongside the terms-loading collector, and both share the same navigation
            // callback and bottom-sheet flag.
            LaunchedEffect(key1 = settingViewModel.smartCapAgreementResult) {
                SettingSmartCapAgreementCollector(
                    settingViewModel = settingViewModel,
                    navigateToDeviceConnection = navigateToDeviceConnection,
                    showSmartCapTermsBottomSheetDialog = showSmartCapTermsBottomSheetDialog,
                    context = context,
                ).collect()
            }
            // Each emitted list of revised terms is handed to the collector, which is built once
            // per effect run around the revision navigation callback.
            LaunchedEffect(key1 = smartCapAgreementRevisionViewModel.revisionTerms) {
                val collector = SettingTermsRevisionCollector(navigateToTermsAgreementRevision)
                smartCapAgreementRevisionViewModel.revisionTerms.collect { collector.collect(it) }
            }
            // Keyed on Unit, so it is registered once. Its block runs on every resume of the
            // lifecycle owner, using the composition-bound scope that the click action below also
            // uses.
            LifecycleResumeEffect(
                key1 = Unit,
                effects = onRevisionResumeEffect(
                    savedStateHandle = savedStateHandle,
                    coroutineScope = coroutineScope,
                    settingViewModel = settingViewModel,
                ),
            )

            // The branches are checked in order, so the error state wins over the count. For
            // example, shouldDisplay true with 3 connected caps still shows the check-status text.
            // With no error and 0 caps, the row falls through to the connect request.
            MenuItem(
                title = stringResource(id = R.string.device_connection),
                subInfo = when {
                    smartCapGeneralDisplayState.shouldDisplay -> {
                        // 상태 확인을 요청해주세요 (Error)
                        stringResource(id = R.string.check_status)
                    }

                    // The count fills the resource's format argument, so 2 connected caps yields
                    // that string formatted with 2.
                    connectedSmartCapCount.value > 0 -> {
                        // N 대가 연결되어 있을 때 (Normal)
                        stringResource(
                            id = R.string.multiple_unit,
                            connectedSmartCapCount.value,
                        )
                    }

                    else -> {
                        stringResource(id = R.string.request_connect)
                    }
                },
                subInfoTextColor = when {
                    // Only the error state changes the color. Count text and connect-request text
                    // share the muted onSurface40 color.
                    smartCapGeneralDisplayState.shouldDisplay -> {
                        // 상태 확인을 요청해주세요 (Error)
                        VCTheme.colors.error
                    }

                    else -> {
                        VCTheme.colors.onSurface40
                    }
                },
                onClick = checkAndLoadSmartCapTermsAction(
                    coroutineScope = coroutineScope,
                    smartCapAgreementRevisionViewModel = smartCapAgreementRevisionViewModel,
                    settingViewModel = settingViewModel,
                ),
            )

            // *** 헬스 기기 연결하기
            MenuItem(
                title = stringResource(id = R.string.connect_health_device),
                onClick = navigateToConnectHealthDevice,
            )

            // *** 알림 설정
            MenuItem(
                title = stringResource(id = R.string.notification_setting),
                onClick = navigateToNotificationSetting,
            )

            // *** 오늘의 걸음 수
            MenuItem(
                title = stringResource(id = R.string.today_step_counter),
                subInfo = if (isStepCounterRegistered.value.not()) {
                    // Until the step counter is registered, the row shows the permission prompt
                    // instead of stepCounterString. The string is only displayed once registration
                    // is true.
                    stringResource(id = R.string.require_permission)
                } else {
                    stepCounterString
                },
                onClick = remember(isStepCounterRegistered, navigateToStepCounter) {
                    // This action is remembered per registration holder and navigation callback.
                    // It gets the holder rather than a Boolean so that it can check registration
                    // when clicked, and the dialog flag so that it can show a dialog instead of
                    // navigating.
                    stepCounterAction(
                        navigateToStepCounter = navigateToStepCounter,
                        isShowStepCounterOnDialog = isShowStepCounterOnDialog,
                        isStepCounterRegisteredDelegate = isStepCounterRegistered,
                    )
                },
            )

            // *** 헬스 데이터 연동하기
            MenuItem(
                title = stringResource(id = R.string.connect_health_data),
                onClick = navigateToConnectHealthData,
            )
        }
    }
}
