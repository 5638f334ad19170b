/*
 * Runs the connect step for a chosen sensor. It records the choice and stops if the terms-revision
 * check returns true. Otherwise it tells the view model the device and reads the terms error and
 * pending terms. An error shows a toast, pending terms open the agreement bottom sheet, and
 * otherwise it navigates to the Fendaria auth check or the connect screen. The caller owns the
 * state holders and observes the writes made here.
 */
package com.meldano.feature.cgm.presentation.screen

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.feature.cgm.presentation.viewmodel.CgmTermsAgreementRevisionViewModel
import com.meldano.feature.cgm.presentation.viewmodel.SelectCgmViewModel

internal suspend fun connectCgmSensor(
    device: CgmSensorDevice,
    cgmTermsAgreementRevisionViewModel: CgmTermsAgreementRevisionViewModel,
    viewModel: SelectCgmViewModel,
    checkFendariaAuthAndNavigate: () -> Unit,
    navigateToConnect: (CgmSensorDevice) -> Unit,
    context: Context,
    selectedCgmDevice: MutableState<CgmSensorDevice>,
    cgmTermsErrMsg: State<String?>,
    cgmTerms: State<List<TermsUiModel>>,
    showAgreeTermsBottomSheet: MutableState<Boolean>,
) {
    // Set before the revision check, so the selection is kept even when the flow stops early.
    selectedCgmDevice.value = device
    // 개정된 약관 여부를 활용
    if (cgmTermsAgreementRevisionViewModel.getRevisionTerms()) return

    viewModel.selectCgmDevice(device)
    // The error and terms states are read once, right after selectCgmDevice is called, and later
    // changes are not seen by this call.
    cgmTermsErrMsg.value.also { error ->
        when {
            // Pending terms come before connecting. With none, Fendaria G7 goes through its auth
            // check and other devices connect directly.
            error == null -> {
                if (cgmTerms.value.isNotEmpty()) {
                    showAgreeTermsBottomSheet.value = true
                } else {
                    when (device) {
                        CgmSensorDevice.FendariaG7 -> checkFendariaAuthAndNavigate.invoke()
                        else -> navigateToConnect.invoke(device)
                    }
                }
            }

            else -> {
                SingleToast.show(context, error)
            }
        }
    }
}
