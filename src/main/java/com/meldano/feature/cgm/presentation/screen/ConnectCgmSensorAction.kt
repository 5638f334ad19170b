/*
 * Builds the click handler for a sensor tile and hands the connect work to connectCgmSensor.
 * invoke runs synchronously on the click. It logs an analytics event for the two tracked sensors,
 * then gates Fendaria G7 on an app-version check. Only if that gate passes does it launch a
 * coroutine in the supplied scope. Every state holder and callback is passed through unchanged, so
 * the caller owns them and observes the writes made during the connect step.
 */
package com.meldano.feature.cgm.presentation.screen

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.feature.cgm.presentation.viewmodel.CgmTermsAgreementRevisionViewModel
import com.meldano.feature.cgm.presentation.viewmodel.SelectCgmViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.shared_feature.cgm.ui.composable.isRequiredUpdateVersion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for a sensor. It tracks the choice, holds Fendaria G7 back until the app is updated,
 * then connects in a coroutine.
 */
internal class ConnectCgmSensorAction(
    private val device: CgmSensorDevice,
    private val coroutineScope: CoroutineScope,
    private val showUpdateVersionGuideDialog: MutableState<Boolean>,
    private val cgmTermsAgreementRevisionViewModel: CgmTermsAgreementRevisionViewModel,
    private val viewModel: SelectCgmViewModel,
    private val checkFendariaAuthAndNavigate: () -> Unit,
    private val navigateToConnect: (CgmSensorDevice) -> Unit,
    private val context: Context,
    private val selectedCgmDevice: MutableState<CgmSensorDevice>,
    private val cgmTermsErrMsg: State<String?>,
    private val cgmTerms: State<List<TermsUiModel>>,
    private val showAgreeTermsBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only Fendaria G7 and CareSens Air log an event; any other device continues without
        // tracking.
        when (device) {
            CgmSensorDevice.FendariaG7 -> AnalyticsEventType.sensor_connect_g7.trackWithReceiver()
            CgmSensorDevice.CareSensAir -> AnalyticsEventType.sensor_connect_caresens.trackWithReceiver()
            else -> {}
        }

        // 업데이트가 선행.
        if (device == CgmSensorDevice.FendariaG7 && isRequiredUpdateVersion(CgmDevice.G7)) {
            // Raising the dialog flag and returning means no coroutine starts. The selected
            // device, terms check and navigation are all skipped for this click.
            showUpdateVersionGuideDialog.value = true
            return
        }

        // A coroutine is needed because connectCgmSensor suspends. The work belongs to the
        // supplied scope and can be cancelled with it.
        coroutineScope.launch {
            connectCgmSensor(
                device = device,
                cgmTermsAgreementRevisionViewModel = cgmTermsAgreementRevisionViewModel,
                viewModel = viewModel,
                checkFendariaAuthAndNavigate = checkFendariaAuthAndNavigate,
                navigateToConnect = navigateToConnect,
                context = context,
                selectedCgmDevice = selectedCgmDevice,
                cgmTermsErrMsg = cgmTermsErrMsg,
                cgmTerms = cgmTerms,
                showAgreeTermsBottomSheet = showAgreeTermsBottomSheet,
            )
        }
    }
}
