/*
 * Given a list of terms to revise, opens the terms agreement revision screen on the app's nav
 * controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.global.data.RevisionTermsType
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToTermsAgreementRevision(private val appState: PastaAppState) :
    (List<TermsUiModel>) -> Unit {
    override fun invoke(revisionTerms: List<TermsUiModel>) {
        // The arguments true and RevisionTermsType.CGM are passed unchanged on every call, so only
        // the list of terms varies between invocations.
        TermsAgreementRevisionDestination.navigateToTermsAgreementRevision(
            appState.navController,
            revisionTerms,
            true,
            RevisionTermsType.CGM
        )
    }
}
