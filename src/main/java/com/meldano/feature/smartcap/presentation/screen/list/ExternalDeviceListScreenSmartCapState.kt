/*
 * Routes a UiState<Unit> result: an error shows its message as a toast, success forwards
 * everything to onSuccessTermsRequest, and any other state is ignored. The caller creates and owns
 * the launchers, permission state, Bluetooth intent and state, and the GPS dialog flag; this
 * function keeps no state of its own and only passes them on. The file-level opt-in permits the
 * experimental accompanist MultiplePermissionsState type in the signature.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.feature.smartcap.presentation.screen.list

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.MultiplePermissionsState
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.ble.BluetoothOnOffState

/**
 * 약관 요청 결과에 따른 처리
 */
internal fun handleSmartCapState(
    state: UiState<Unit>,
    showTermsByType: MutableState<SmartCapType>,
    smartCapPermissionState: MultiplePermissionsState,
    smartCapPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: State<BluetoothOnOffState>,
    context: Context,
    navigateToConnectMallyaCap: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>
) {
    // 이용약관 조회 결과 처리
    when (state) {
        is UiState.Error -> {
            // An Error with a null message is dropped silently, so nothing is shown and no further
            // step runs.
            state.message?.let { SingleToast.show(context, it) }
        }
        is UiState.Success -> {
            // Every input except state is forwarded unchanged under matching names; the Success
            // payload is Unit, so it carries nothing beyond the fact of success.
            onSuccessTermsRequest(
                showTermsByType = showTermsByType,
                permissionState = smartCapPermissionState,
                permissionLauncher = smartCapPermissionLauncher,
                bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                bluetoothIntent = bluetoothIntent,
                bluetoothOnOffState = bluetoothOnOffState,
                context = context,
                navigateToConnectMallyaCap = navigateToConnectMallyaCap,
                showGpsAlertDialog = showGpsAlertDialog
            )
        }
        else -> Unit
    }
}
