/*
 * Turns a list of terms into navigation to the terms-agreement-revision screen, always for the
 * Mallya revision type.
 */
package com.meldano.virtualcare.presentation

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.global.data.RevisionTermsType
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToMallyaTermsAgreementRevisionAction(
	private val appState: PastaAppState,
) : Function1<List<TermsUiModel>, Unit> {
	override fun invoke(terms: List<TermsUiModel>) {
	    // The third argument is always true and the type always RevisionTermsType.MALLYA, so the
	    // terms list is the only thing that changes between calls; an empty list is passed on
	    // unchanged.
	    TermsAgreementRevisionDestination.navigateToTermsAgreementRevision(
	        appState.navController,
	        terms,
	        true,
	        RevisionTermsType.MALLYA,
	    )
	}
}
