/*
 * Collects the revision terms flow and passes each list to a SettingTermsRevisionCollector that
 * holds the navigation callback.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * 스마트캡 개정 약관을 수집한다.
 */
suspend fun observeRevisionTerms(
    smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel,
    navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
) {
    // With collectLatest, a newer emission cancels handling of the previous one, and the call
    // suspends while the flow is collected.
    smartCapAgreementRevisionViewModel.revisionTerms.collectLatest(SettingTermsRevisionCollector(navigateToTermsAgreementRevision)::collect)
}
