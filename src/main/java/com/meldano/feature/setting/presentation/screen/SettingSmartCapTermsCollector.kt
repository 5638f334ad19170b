/*
 * Reacts to smart cap terms loading results from SettingViewModel, each value destructured into a
 * UI state and a show-terms flag. On success, a true flag goes straight to device connection and
 * false opens the terms bottom sheet, while any other flag value does nothing. An error carrying a
 * message shows a toast, and other states are ignored.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.flow.collectLatest

internal class SettingSmartCapTermsCollector(
    private val settingViewModel: SettingViewModel,
    private val navigateToDeviceConnection: () -> Unit,
    private val showSmartCapTermsBottomSheetDialog: MutableState<Boolean>,
    private val context: Context,
) {
    suspend fun collect() {
        settingViewModel.smartCapTermsLoadingResult.collectLatest { (smartCapTermsLoadingResponse, showTermsScreenFlag) ->
            when (smartCapTermsLoadingResponse) {
                is UiState.Success -> {
                    when (showTermsScreenFlag) {
                        true -> {
                            navigateToDeviceConnection()
                        }
                        false -> {
                            // This opens the same sheet that the agreement collector closes once
                            // the agreement succeeds.
                            showSmartCapTermsBottomSheetDialog.value = true
                        }
                        else -> { /* no-op */ }
                    }
                }
                is UiState.Error -> {
                    smartCapTermsLoadingResponse.message?.let { message ->
                        SingleToast.show(context, message)
                    }
                }
                else -> { /* no-op */ }
            }
        }
    }
}
