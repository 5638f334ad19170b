/*
 * Drives the smart-cap device list screen and the gated flow that leads from tapping a device type
 * to the Mallya connection screen. Tapping a type asks SmartCapTermsViewModel for revision terms.
 * A non-empty result opens the revision screen; otherwise the device terms are loaded and either
 * shown in a bottom sheet or skipped. After the terms, a chain of checks runs in order:
 * permissions, then Bluetooth on/off, then GPS. Each failed step stops the chain and shows a
 * dialog or launches a system screen, and the result callback of that screen restarts the chain at
 * the matching step.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.feature.smartcap.presentation.screen.list

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.bottomsheet.TermsSetBottomSheet
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.composable.permission.PermissionAlertDialog
import com.meldano.common_ui.composable.permission.activityResultLauncher
import com.meldano.common_ui.composable.permission.bluetoothPermissionsLauncher
import com.meldano.common_ui.composable.permission.isRationalePermissionState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.screen.connection.SmartCapTermsViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.navigation.toExternalWebBrowserDeepLink
import com.meldano.global.domain.permission.BluetoothPermissions
import com.meldano.global.domain.permission.PermissionManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Dialog and bottom-sheet visibility live in remembered MutableState objects created here and
 * passed into the top-level helpers, which set them from callbacks outside composition.
 */
@Composable
fun ExternalDeviceListScreen(
    termsViewModel: SmartCapTermsViewModel = hiltViewModel(),
    deviceListViewModel: ExternalDeviceListViewModel = hiltViewModel(),
    savedStateHandle: SavedStateHandle,
    navigateToConnectMallyaCap: () -> Unit,
    navigateToConnectedSmartCapInfo: (String) -> Unit,
    navigateToTermsAgreementRevision: (termsList: List<TermsUiModel>) -> Unit,
    navigateToTestScreen: () -> Unit,
    handleDeepLink: (deepLink: String) -> Unit,
    popBack: () -> Unit,
) {
    // Used by the GPS check and by the error toast in loadTerms.
    val context = LocalContext.current
    // May be null, in which case the rationale check below is not true and the plain location
    // alert is shown instead.
    val activity = context.getComponentActivity()

    val smartCaps by deviceListViewModel.smartCaps.collectAsStateWithLifecycle()
    val extraSlotCounts by deviceListViewModel.extraSlotCounts.collectAsStateWithLifecycle()
    // Kept as a State rather than a delegated value so the helpers read .value when they run, for
    // example after the user returns from the enable-Bluetooth request, not the value captured at
    // composition.
    val bluetoothOnOffState = deviceListViewModel.bluetoothOnOffState.collectAsStateWithLifecycle()
    val termsList by termsViewModel.termsList.collectAsStateWithLifecycle()
    val selectedSmartCapType by termsViewModel.selectedSmartCapType.collectAsStateWithLifecycle()

    /* Dialog 제어 State */
    val showTermsByType = remember { mutableStateOf(SmartCapType.None) }
    // Each flag below shows its dialog while true, and the dialog's own buttons set it back to
    // false.
    val showLocationRationaleDialog = remember { mutableStateOf(false) }
    val showLocationAlertDialog = remember { mutableStateOf(false) }
    val showNearbyAlertDialog = remember { mutableStateOf(false) }
    val showGpsAlertDialog = remember { mutableStateOf(false) }

    // The nudging dialog is limited to one showing: once dismissed,
    // isShownOptionalTermsNudgingDialog stays true for as long as this composition is kept.
    val showOptionalTermsNudgingDialog = remember { mutableStateOf(false) }
    val isShownOptionalTermsNudgingDialog = remember { mutableStateOf(false) }

    // region Permissions
    // 블루투스 및 GPS 권한 상태
    val smartCapPermissionState = rememberMultiplePermissionsState(BluetoothPermissions.bleDevicePermissions)

    // 블루투스 On/Off Intent
    val bluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
    // Only an OK result moves on to the GPS check. Any other result ends the flow silently, and
    // the user must start again from the list.
    val bluetoothOnOffLauncher = activityResultLauncher { isResultOK ->
        if (isResultOK) {
            checkGpsOnOffState(context, navigateToConnectMallyaCap, showGpsAlertDialog)
        }
    }
    // 권한 요청
    val smartCapPermissionLauncher =
        bluetoothPermissionsLauncher(
            onLocationPermissionsResult = { isGranted ->
                if (!isGranted) {
                    // When the system says a rationale should be shown, the rationale dialog
                    // offers to request again. Any other case, including a null activity, gets the
                    // alert dialog, which has no retry.
                    if (activity?.isRationalePermissionState(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
                        // 위치 권한 확인 다이얼로그
                        showLocationRationaleDialog.value = true
                    } else {
                        // 위치 권한 알럿 다이얼로그
                        showLocationAlertDialog.value = true
                    }
                } else {
                    // 블루투스 Off 상태 체크
                    checkBleOnOffState(bluetoothOnOffLauncher, bluetoothIntent, bluetoothOnOffState, context, navigateToConnectMallyaCap, showGpsAlertDialog)
                }
            },
            onNearbyPermissionsResult = { isGranted ->
                if (!isGranted) {
                    // 근처 기기 권한 알럿 다이얼로그
                    showNearbyAlertDialog.value = true
                } else {
                    // 블루투스 Off 상태 체크
                    checkBleOnOffState(bluetoothOnOffLauncher, bluetoothIntent, bluetoothOnOffState, context, navigateToConnectMallyaCap, showGpsAlertDialog)
                }
            },
        )
    // GPS On/Off 설정 페이지 이동 Intent
    val gpsSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    // The settings screen's result is ignored. On return the whole chain is re-run from the
    // permission step, so the GPS state is read fresh.
    val gpsSettingLauncher = activityResultLauncher {
        checkBleConditions(
            smartCapPermissionState,
            smartCapPermissionLauncher,
            bluetoothOnOffLauncher,
            bluetoothIntent,
            bluetoothOnOffState,
            context,
            navigateToConnectMallyaCap,
            showGpsAlertDialog
        )
    }
    // endregion Permissions

    /* 근처 기기 권한 알럿 다이얼로그 */
    if (showNearbyAlertDialog.value) {
        // Dismissing only hides the dialog. The connection flow does not continue.
        PermissionAlertDialog(
            text = R.string.device_nearby_permission_alert_message,
        ) {
            // Clearing the flag removes the dialog on the next recomposition.
            showNearbyAlertDialog.value = false
        }
    }

    /* 위치 권한 확인 다이얼로그 */
    if (showLocationRationaleDialog.value) {
        // Confirming hides the dialog and asks for all BLE device permissions again. The
        // launcher's callbacks then resume the chain or show a dialog again.
        VCAlertDialog(
            text = stringResource(R.string.device_location_permission_rationale_message),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest =  {
                showLocationRationaleDialog.value = false
            },
            onConfirmButtonClick =  {
                showLocationRationaleDialog.value = false
                // 권한 요청: 위치, 근처 기기
                smartCapPermissionLauncher.launch(BluetoothPermissions.bleDevicePermissions.toTypedArray())
            },
        )
    }

    /* 위치 권한 알럿 다이얼로그 */
    if (showLocationAlertDialog.value) {
        // Same shape as the nearby-devices alert: dismissal just hides it.
        PermissionAlertDialog(
            text = R.string.device_location_permission_alert_message,
        ) {
            // Clearing the flag removes the dialog.
            showLocationAlertDialog.value = false
        }
    }

    /* GPS 설정 알럿 다이얼로그 */
    if (showGpsAlertDialog.value) {
        // Confirm opens the system location settings, whose launcher re-runs the checks. Cancel or
        // dismiss just hides the dialog.
        VCAlertDialog(
            text = stringResource(R.string.device_gps_alert_message),
            onDismissRequest =  {
                showGpsAlertDialog.value = false
            },
            confirmButtonText = stringResource(R.string.setting),
            onConfirmButtonClick =  {
                showGpsAlertDialog.value = false
                gpsSettingLauncher.launch(gpsSettingIntent)
            },
            dismissButtonText = stringResource(R.string.cancel),
            onDismissButtonClick =  {
                showGpsAlertDialog.value = false
            },
        )
    }

    /* 약병 기기 약관 동의 완료 */
    LaunchedEffect(termsViewModel.agreementResult) {
        // The emitted value is not read. Any emission closes the terms sheet and starts the
        // permission, Bluetooth and GPS checks.
        termsViewModel.agreementResult.collectLatest {
            onSuccessTermsRequest(
                showTermsByType,
                smartCapPermissionState,
                smartCapPermissionLauncher,
                bluetoothOnOffLauncher,
                bluetoothIntent,
                bluetoothOnOffState,
                context,
                navigateToConnectMallyaCap,
                showGpsAlertDialog
            )
        }
    }

    /* 약관 재동의 */
    LaunchedEffect(termsViewModel.revisionTermsListResult) {
        // Emissions are produced by loadRevisionTerms, which is called when a device type is
        // tapped in the list.
        termsViewModel.revisionTermsListResult.collectLatest { revisionTermsResult ->
            val revisionTermsList = (revisionTermsResult as? UiState.Success)?.data.orEmpty()
            // A non-empty list means some terms need re-agreement, so the revision screen is
            // opened instead of the normal terms flow.
            if (revisionTermsList.isNotEmpty()) {
                navigateToTermsAgreementRevision(revisionTermsList)
            } else {
                // selectedSmartCapType is read through its delegate when this runs, so it supplies
                // the type current at emission time.
                loadTerms(
                    termsViewModel,
                    smartCapPermissionState,
                    smartCapPermissionLauncher,
                    bluetoothOnOffLauncher,
                    bluetoothIntent,
                    bluetoothOnOffState,
                    context,
                    navigateToConnectMallyaCap,
                    showGpsAlertDialog,
                    showTermsByType,
                    selectedSmartCapType,
                )
            }
        }
    }

    /* 약관 재동의 완료 */
    LifecycleResumeEffect(*arrayOf()) {
        // The revision screen leaves this flag in the SavedStateHandle. It is checked on every
        // resume because the effect has no keys.
        val isAgreementResult = savedStateHandle.get<Boolean>("revisionResult")
        if (isAgreementResult == true) {
            // The flag is removed before navigating so that a later resume does not navigate a
            // second time.
            savedStateHandle.remove<Boolean>("revisionResult")
            navigateToConnectMallyaCap()
        }

        // Nothing needs undoing on pause, but the effect block must end with onPauseOrDispose.
        onPauseOrDispose { }
    }

    /* 동의서 제목, 동의서 */
    val optionalTermsString = if (showTermsByType.value == SmartCapType.Mallya) {
        // Only the middle segment, between the push and the pop, carries the annotation and the
        // underlined primary-colour style. The text before and after stays plain.
        buildAnnotatedString {
            append(stringResource(R.string.mallya_terms_subtitle_1))
            // The tag comes from the same getTermsTag() as the clickableTextTag passed to the
            // sheet. The annotation holds the external-browser deep link for the notice page.
            pushStringAnnotation(
                tag = SmartCapType.Mallya.getTermsTag() ?: "",
                annotation = WebViewUrl.MALLYA_TERMS_NOTICE.url.toExternalWebBrowserDeepLink() ?: "",
            )
            withStyle(SpanStyle(color = VCTheme.colors.primary, textDecoration = TextDecoration.Underline)) {
                append(stringResource(R.string.mallya_terms_subtitle_2))
            }
            pop()
            append(stringResource(R.string.mallya_terms_subtitle_3))
        }
    } else null

    /* 동의서 타입 */
    if (showTermsByType.value != SmartCapType.None) {
        // The sheet stays shown while showTermsByType holds any type other than None. Closing it
        // resets the value to None.
        TermsSetBottomSheet(
            title = stringResource(showTermsByType.value.getTermsTitleRes()),
            clickableTextTag = showTermsByType.value.getTermsTag(),
            clickableSubtitle = optionalTermsString,
            allTermsAgreeText = R.string.mallya_terms_all_agree_title,
            terms = termsList,
            handleDeepLink = handleDeepLink,
            onUserSet = { terms ->
                // 선택 약관 미약관 동의 시, 넛징 팝업 표시
                showOptionalTermsNudgingDialog.value =
                    !isShownOptionalTermsNudgingDialog.value && termsList.any { it.isNotAgreedOptionalTerms() }
                if (!showOptionalTermsNudgingDialog.value) {
                    // Agreement completes through agreementResult, which the LaunchedEffect above
                    // turns into the device checks.
                    termsViewModel.agreeTerms(terms)
                    AnalyticsEventType.mallya_connect_agree_optional.trackWithReceiver()
                }
            },
            onDismiss = { showTermsByType.value = SmartCapType.None },
        )
    }

    /* 선택 약관 동의 미동의 넛징 팝업 */
    if (showOptionalTermsNudgingDialog.value) {
        // The text is formatted with the enum constant's name. Dismissing records that the nudge
        // was shown, so the next confirm in the sheet goes on to agreeTerms.
        VCAlertDialog(
            text = stringResource(R.string.mallya_terms_nudging_desc, showTermsByType.value.name),
            onDismissRequest =  {
                isShownOptionalTermsNudgingDialog.value = true
                showOptionalTermsNudgingDialog.value = false
            },
            confirmButtonText = stringResource(R.string.confirm),
        )
    }

    // Tapping a device type only starts loadRevisionTerms. Navigation happens later, from the
    // flows collected above.
    ExternalDeviceListContent(
        smartCaps = smartCaps,
        extraSlotCounts = extraSlotCounts,
        navigateSmartCapOnboarding = { smartCapType ->
            termsViewModel.loadRevisionTerms(smartCapType)
        },
        navigateToConnectedSmartCapInfo = navigateToConnectedSmartCapInfo,
        navigateToTestScreen = navigateToTestScreen,
        handleDeepLink = handleDeepLink,
        popBack = popBack,
    )
}

// 블루투스 및 GPS On/Off 상태 체크
private fun checkBleConditions(
    permissionState: MultiplePermissionsState,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: State<BluetoothOnOffState>,
    context: Context,
    navigateToConnectMallyaCap: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
) {
    // A missing permission launches the request. Its callbacks then continue to the Bluetooth
    // check or show a denial dialog.
    if (!permissionState.allPermissionsGranted) {
        // 권한 요청: 위치, 근처 기기
        permissionLauncher.launch(BluetoothPermissions.bleDevicePermissions.toTypedArray())
    } else {
        // 블루투스 Off 상태 체크
        checkBleOnOffState(bluetoothOnOffLauncher, bluetoothIntent, bluetoothOnOffState, context, navigateToConnectMallyaCap, showGpsAlertDialog)
    }
}

// 블루투스 On/Off 상태 체크
private fun checkBleOnOffState(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    intent: Intent,
    state: State<BluetoothOnOffState>,
    context: Context,
    function: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>
) {
    // Any state other than On launches the enable-Bluetooth request, whose OK result goes straight
    // to the GPS check.
    if (state.value != BluetoothOnOffState.On) {
        // The launcher's callback continues with checkGpsOnOffState, so this branch does not call
        // it directly.
        launcher.launch(intent)
    } else {
        // GPS On/Off 상태 체크
        checkGpsOnOffState(context, function, showGpsAlertDialog)
    }
}

// GPS On/Off 상태 체크
private fun checkGpsOnOffState(context: Context, function: () -> Unit, state: MutableState<Boolean>) {
    // A false result raises the GPS dialog instead of navigating, and the chain waits for the user
    // to act. Only a true result calls the navigation callback.
    if (!PermissionManager.isGpsPermissionGranted(context)) {
        // GPS Off 상태
        state.value = true
    } else {
        // GPS On 상태
        function.invoke()
    }
}

// 디바이스 별 약관 조회
internal fun loadTerms(
    model: SmartCapTermsViewModel,
    permissionState: MultiplePermissionsState,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: State<BluetoothOnOffState>,
    context: Context,
    navigateToConnectMallyaCap: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
    showTermsByType: MutableState<SmartCapType>,
    type: SmartCapType
) {
    // When isShouldAgree is true, the terms sheet is skipped and the device checks run at once.
    // When it is false, the sheet opens for this type. A failure shows the exception in a toast
    // and leaves the screen unchanged.
    model.loadTerms(
        type,
        onSucceed = { isShouldAgree ->
            if (isShouldAgree) {
                // 블루투스 및 GPS 상태 체크
                checkBleConditions(
                    permissionState,
                    permissionLauncher,
                    bluetoothOnOffLauncher,
                    bluetoothIntent,
                    bluetoothOnOffState,
                    context,
                    navigateToConnectMallyaCap,
                    showGpsAlertDialog
                )
            } else {
                // 약관 보이기
                showTermsByType.value = type
            }
        },
        onError = { InternetException ->
            SingleToast.show(context, InternetException)
        },
    )
}

// 약관 동의 완료 시
internal fun onSuccessTermsRequest(
    showTermsByType: MutableState<SmartCapType>,
    permissionState: MultiplePermissionsState,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: State<BluetoothOnOffState>,
    context: Context,
    navigateToConnectMallyaCap: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
) {
    // Setting the value to None takes the terms sheet out of composition before any dialog or
    // system screen from the checks appears.
    showTermsByType.value = SmartCapType.None
    checkBleConditions(
        permissionState,
        permissionLauncher,
        bluetoothOnOffLauncher,
        bluetoothIntent,
        bluetoothOnOffState,
        context,
        navigateToConnectMallyaCap,
        showGpsAlertDialog
    )
}

/**
 * Renders an empty body inside VirtualCareTheme with true passed as its argument. No screen
 * content is previewed.
 */
@Preview(widthDp = 360)
@Composable
private fun ExternalDeviceListScreenPreview() {
    // The screen itself needs Hilt view models and a SavedStateHandle, none of which are provided
    // here.
    VirtualCareTheme(true) {
    }
}
