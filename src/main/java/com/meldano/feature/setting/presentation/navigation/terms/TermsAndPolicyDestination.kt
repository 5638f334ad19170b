/*
 * Describes the terms-and-policy screen: a fixed route that hides the bottom bar, plus a graph
 * builder extension that registers the screen. Link handling and back navigation are passed in by
 * the caller.
 */
package com.meldano.feature.setting.presentation.navigation.terms

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.terms.TermsAndPolicyScreen

object TermsAndPolicyDestination : VCNavigationDestination {
    override val route: String = "terms-and-policy"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addTermsAndPolicyDestination(
        handleDeepLink: (String) -> Unit,
        popBack: () -> Unit
    ) {
        // The labelled this passes the destination object, because a plain this here is the
        // NavGraphBuilder receiver.
        animatedComposable(
            destination = this@TermsAndPolicyDestination
        ) {
            TermsAndPolicyScreen(
                handleDeepLink = { handleDeepLink(it) },
                onBack = popBack
            )
        }
    }
}
