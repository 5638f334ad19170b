/*
 * Groups the terms screens into a nested graph that opens on terms-and-policy. The caller's
 * deep-link handler and back action go unchanged to both the terms-and-policy and optional terms
 * screens.
 */
package com.meldano.feature.setting.presentation.navigation.terms

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

const val TERMS_GRAPH = "termsGraph"

fun NavGraphBuilder.termsGraph(
    handleDeepLink: (String) -> Unit,
    popBack: () -> Unit
) {
    navigation(
        startDestination = TermsAndPolicyDestination.route,
        route = TERMS_GRAPH
    ) {
        with(TermsAndPolicyDestination) {
            // The label picks the inner builder of navigation, so the screen joins the nested
            // graph rather than the builder termsGraph extends.
            this@navigation.addTermsAndPolicyDestination(
                handleDeepLink = handleDeepLink,
                popBack = popBack
            )
        }
        with(OptionalTermsDestination) {
            this@navigation.addOptionalTermsDestination(
                handleDeepLink = handleDeepLink,
                popBack = popBack
            )
        }
    }
}
