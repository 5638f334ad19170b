/*
 * Flow collector for revised terms: a non-empty list opens the re-agreement screen with that list,
 * while null or an empty list is ignored.
 */
package com.meldano.feature.cgm.presentation.screen

import com.meldano.common_ui.composable.model.TermsUiModel

import kotlinx.coroutines.flow.FlowCollector

internal class TermsRevisionCollector(
    private val navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
) : FlowCollector<List<TermsUiModel>?> {
    override suspend fun emit(value: List<TermsUiModel>?) {
        // 약관 개정 시 재동의 화면으로 이동.
        value?.takeIf { it.isNotEmpty() }?.apply {
            this@TermsRevisionCollector.navigateToTermsAgreementRevision(this)
        }
    }
}
