/*
 * Holds the smart cap feature's navigation actions as function values, so its screens trigger
 * moves without building routes themselves.
 */
package com.meldano.feature.smartcap.presentation.navigation

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap

/**
 * The caller supplies every lambda. Detail destinations take a serial number string, while drug
 * changes take the whole SmartCap, and data-class equality compares these lambda references.
 */
data class SmartCapNavigator(
    val navigateToConnectMallyaCap: () -> Unit,
    val navigateToSmartCapDetail: (serialNumber: String) -> Unit,
    val navigateToDeviceDetailAfterPairingComplete: (serialNumber: String) -> Unit,
    val navigateToExternalDeviceList: () -> Unit,
    val navigateToMallyaTest: () -> Unit,
    val navigateToChangeDrug: (smartCap: SmartCap) -> Unit,
    val navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    val popBack: () -> Unit,
    val handleDeepLink: (String) -> Unit,
)
