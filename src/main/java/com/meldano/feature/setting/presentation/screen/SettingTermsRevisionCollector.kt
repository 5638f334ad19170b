/*
 * Opens the terms agreement revision screen with the given terms, skipping navigation entirely
 * when the list is empty.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.common_ui.composable.model.TermsUiModel

internal class SettingTermsRevisionCollector(
    private val navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
) {
    suspend fun collect(terms: List<TermsUiModel>) {
        if (terms.isNotEmpty()) {
            navigateToTermsAgreementRevision(terms)
        }
    }
}
