/*
 * Opens the terms agreement revision screen for a list of revised terms through the app state's
 * nav controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.global.data.RevisionTermsType
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToTermsAgreementRevisionAction(
    private val appState: PastaAppState
) : (List<TermsUiModel>) -> Unit {
    override fun invoke(revisionTerms: List<TermsUiModel>) {
        with(TermsAgreementRevisionDestination) {
            // Only the terms list comes from the caller; the boolean is always true and the
            // revision type is always SMART_CAP.
            appState.navController.navigateToTermsAgreementRevision(revisionTerms, true, RevisionTermsType.SMART_CAP)
        }
    }
}
