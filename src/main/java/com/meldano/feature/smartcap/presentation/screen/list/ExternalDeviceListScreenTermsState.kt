/*
 * Routes a result that carries a list of revised terms. An error shows its message as a toast. A
 * non-empty success list goes to the revision-agreement navigation callback. An empty success list
 * falls through to loadTerms for the currently selected SmartCapType. Any other UiState is
 * ignored. The function keeps no state; it forwards the caller's view model, permission state,
 * launchers, Bluetooth intent and state, GPS dialog flag and showTermsByType to loadTerms. The
 * type is read from selectedSmartCapType.value at call time, so if the selection changed before
 * this result arrived, the newer value is used.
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
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.screen.connection.SmartCapTermsViewModel
import com.meldano.foundation.ble.BluetoothOnOffState

/**
 * 이용 약관 조회 결과 처리
 */
internal fun handleTermsState(
    state: UiState<List<TermsUiModel>>,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    selectedSmartCapType: State<SmartCapType>,
    termsViewModel: SmartCapTermsViewModel,
    smartCapPermissionState: MultiplePermissionsState,
    smartCapPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    bluetoothOnOffLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothIntent: Intent,
    bluetoothOnOffState: State<BluetoothOnOffState>,
    context: Context,
    navigateToConnectMallyaCap: () -> Unit,
    showGpsAlertDialog: MutableState<Boolean>,
    showTermsByType: MutableState<SmartCapType>
) {
    // Error and Success are the only states acted on; every other UiState falls to else and does
    // nothing.
    when (state) {
        is UiState.Error -> {
            // A null message means no toast, and loadTerms is never reached on the error path.
            state.message?.let { SingleToast.show(context, it) }
        }
        is UiState.Success -> {
            // List size picks the branch. For example, two revised terms navigate with both
            // entries, while zero entries load terms for the selected type instead. The two
            // branches never both run.
            if (state.data.isNotEmpty()) {
                // 변경된 약관이 있으면 재동의 화면으로 이동한다
                navigateToTermsAgreementRevision(state.data)
            } else {
                // 변경된 약관이 없으면 선택된 스마트캡 타입으로 약관을 불러온다
                loadTerms(
                    model = termsViewModel,
                    permissionState = smartCapPermissionState,
                    permissionLauncher = smartCapPermissionLauncher,
                    bluetoothOnOffLauncher = bluetoothOnOffLauncher,
                    bluetoothIntent = bluetoothIntent,
                    bluetoothOnOffState = bluetoothOnOffState,
                    context = context,
                    navigateToConnectMallyaCap = navigateToConnectMallyaCap,
                    showGpsAlertDialog = showGpsAlertDialog,
                    showTermsByType = showTermsByType,
                    type = selectedSmartCapType.value
                )
            }
        }
        else -> Unit
    }
}
