/*
 * Reacts to smart cap agreement results from SettingViewModel. Success closes the terms bottom
 * sheet and moves on to device connection, an error carrying a message shows a toast, and any
 * other state is ignored. collect suspends for as long as the flow keeps emitting, so it needs a
 * coroutine of its own.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.flow.collectLatest

internal class SettingSmartCapAgreementCollector(
    private val settingViewModel: SettingViewModel,
    private val navigateToDeviceConnection: () -> Unit,
    private val showSmartCapTermsBottomSheetDialog: MutableState<Boolean>,
    private val context: Context,
) {
    suspend fun collect() {
        settingViewModel.smartCapAgreementResult.collectLatest { smartCapAgreementResponse ->
            when (smartCapAgreementResponse) {
                is UiState.Success -> {
                    showSmartCapTermsBottomSheetDialog.value = false
                    navigateToDeviceConnection()
                }
                is UiState.Error -> {
                    // An error without a message is dropped silently.
                    smartCapAgreementResponse.message?.let { message ->
                        SingleToast.show(context, message)
                    }
                }
                else -> { /* no-op */ }
            }
        }
    }
}
