/*
 * Runs the step-counter connect and disconnect flow as bottom sheets and alert dialogs, asking for
 * the given permission group and reporting the outcome through the register and unregister
 * callbacks. The caller owns the on and off sheet flags, while this composable remembers its own
 * flags for launching, grant, rationale and its two alerts. Tapping grant sets isLaunched, and the
 * next composition either marks the group granted, shows the settings dialog or starts the system
 * request. The request result updates isGranted, and an effect keyed on isGranted registers the
 * listener.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.common_ui.composable

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.bottomsheet.BottomSheet
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity

@Composable
fun StepCounterPermissionModal(
    isStepCounterRegistered: Boolean,
    isShowStepCounterOnDialog: MutableState<Boolean>,
    isShowStepCounterOffDialog: MutableState<Boolean>,
    stepCounterPermissionGroup: List<String>,
    onRegisterStepCounterSensorListener: () -> Unit,
    onUnregisterStepCounterSensorListener: () -> Unit
) {
    val context = LocalContext.current
    // May be null, in which case the settings button below only closes its dialog.
    val componentActivity: ComponentActivity? = context.getComponentActivity()

    // One-shot trigger set by the grant button and cleared in the same composition pass that
    // checks the permission status.
    val isLaunched: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Starts false whenever this composable enters composition, whatever the real permission
    // status is; only the request result or the status check sets it.
    val isGranted: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Records that one denial has already been seen, so the first denial shows the guide alert and
    // later denials show the settings dialog.
    val isRationale: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isShowAlertDialog: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isShowRationaleAlertDialog: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Resolved here because stringResource is composable and cannot be called inside the
    // disconnect onClick lambda.
    val stepCounterOffToastMessage: String = stringResource(id = R.string.step_counter_off_dialog_complete)

    // A result counts as granted only when every entry is true, so an empty map is granted. For
    // example, {A=true, B=false} gives false: the first time this sets isRationale and opens the
    // guide alert, and the second time it opens the settings dialog.
    val multiplePermissionsState = rememberMultiplePermissionsState(
        permissions = stepCounterPermissionGroup
    ) { result: Map<String, Boolean> ->
        isGranted.value = result.values.all { it }

        if (!isGranted.value) {
            if (!isRationale.value) {
                isRationale.value = true
                isShowAlertDialog.value = true
            } else {
                isShowRationaleAlertDialog.value = true
            }
        }
    }

    // These checks run during composition, and the state they write takes effect on the following
    // recomposition.
    if (isLaunched.value) {
        when {
            multiplePermissionsState.allPermissionsGranted -> {
                isGranted.value = true
            }

            multiplePermissionsState.shouldShowRationale -> {
                isShowRationaleAlertDialog.value = true
            }

            else -> {
                // The request is launched from an effect keyed on Unit, not called directly in the
                // composition body.
                LaunchedEffect(Unit) {
                    multiplePermissionsState.launchMultiplePermissionRequest()
                }
            }
        }

        // Resetting here makes the status check run once per grant tap.
        isLaunched.value = false
    }

    // Runs when isGranted changes, and registers only when the new value is true, whether it came
    // from the status check or from the request result.
    LaunchedEffect(key1 = isGranted.value) {
        if (isGranted.value) {
            onRegisterStepCounterSensorListener()
        }
    }

    when {
        // The branches are checked in order (on sheet, off sheet, guide alert, settings dialog),
        // and only the first true flag is shown.
        isShowStepCounterOnDialog.value -> {
            BottomSheet(
                button = BottomSheetModalButton(
                    positiveButton = ButtonInfo(
                        text = stringResource(id = R.string.grant),
                        onClick = {
                            isShowStepCounterOnDialog.value = false

                            if (isGranted.value) {
                                // When the group is already granted, the listener is registered
                                // only if it is not registered yet, so a repeat tap does not
                                // register it twice.
                                if (!isStepCounterRegistered) {
                                    onRegisterStepCounterSensorListener()
                                }
                            } else {
                                isLaunched.value = true
                            }
                        }
                    ),
                    negativeButton = ButtonInfo(
                        text = stringResource(id = R.string.cancel),
                        onClick = {
                            isShowStepCounterOnDialog.value = false
                        }
                    )
                ),
                onDismissRequest = {
                    isShowStepCounterOnDialog.value = false
                }
            ) {
                StepCounterPermissionFeedIcon()
            }
        }

        // Disconnecting closes the sheet, unregisters the listener and then shows the confirmation
        // toast.
        isShowStepCounterOffDialog.value -> {
            BottomSheet(
                button = BottomSheetModalButton(
                    positiveButton = ButtonInfo(
                        text = stringResource(id = R.string.disconnect),
                        onClick = {
                            isShowStepCounterOffDialog.value = false
                            onUnregisterStepCounterSensorListener()
                            SingleToast.show(context, stepCounterOffToastMessage)
                        }
                    ),
                    negativeButton = ButtonInfo(
                        text = stringResource(id = R.string.cancel),
                        onClick = {
                            isShowStepCounterOffDialog.value = false
                        }
                    )
                ),
                onDismissRequest = {
                    isShowStepCounterOffDialog.value = false
                }
            ) {
                StepCounterPermissionFeedIcon()
            }
        }

        // Confirming and dismissing both close the alert and request the permissions again; the
        // dismiss button does nothing.
        isShowAlertDialog.value -> {
            VCAlertDialog(
                text = stringResource(id = R.string.step_counter_multi_permissions_alert_guide),
                confirmButtonText = stringResource(id = R.string.confirm),
                onDismissButtonClick = {},
                onConfirmButtonClick = {
                    isShowAlertDialog.value = false
                    multiplePermissionsState.launchMultiplePermissionRequest()
                },
                onDismissRequest = {
                    isShowAlertDialog.value = false
                    multiplePermissionsState.launchMultiplePermissionRequest()
                }
            )
        }

        // Confirming sends the user to the app settings, while cancelling or dismissing only
        // closes the dialog.
        isShowRationaleAlertDialog.value -> {
            VCAlertDialog(
                text = stringResource(id = R.string.step_counter_multi_permissions_rationale_alert_guide),
                confirmButtonText = stringResource(id = R.string.setting),
                dismissButtonText = stringResource(id = R.string.cancel),
                onDismissButtonClick = { isShowRationaleAlertDialog.value = false },
                onDismissRequest = { isShowRationaleAlertDialog.value = false },
                onConfirmButtonClick = {
                    isShowRationaleAlertDialog.value = false
                    if (componentActivity != null) {
                        componentActivity.openAppSettings()
                    }
                }
            )
        }
    }
}

/**
 * Draws the looping walking animation used as the content of both sheets.
 */
@Composable
internal fun StepCounterPermissionFeedIcon() {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The composition value is null until it loads, so nothing is drawn at first;
        // Int.MAX_VALUE iterations keeps the 56dp animation repeating.
        LottieAnimation(
            composition = rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(resId = R.raw.afterwalk_choonsik)
            ).value,
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.Center),
            iterations = Int.MAX_VALUE
        )
    }
}
