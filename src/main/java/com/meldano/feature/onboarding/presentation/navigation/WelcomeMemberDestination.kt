/*
 * Adds the welcome-member screen to a navigation graph, records a page view, then passes both
 * callbacks unchanged to WelcomeMemberRoute.
 */
package com.meldano.feature.onboarding.presentation.navigation

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.onboarding.presentation.screen.WelcomeMemberRoute
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object WelcomeMemberDestination : VCNavigationDestination {
    /**
     * Navigating to this screen must use this exact route string.
     */
    override val route: String = "welcome-member"
    override val showBottomNavigation: Boolean = false

    /**
     * This is a NavGraphBuilder extension, so it must be called inside a graph-building block.
     */
    fun NavGraphBuilder.addWelcomeMemberDestination(
        navigateToDiagnosisType: (String) -> Unit,
        handleDeepLink: (deepLink: String) -> Unit,
    ) {
        animatedComposable(
            destination = WelcomeMemberDestination,
        ) {
            // Reports signup_complete_page each time this destination's content is composed.
            TrackPageView(AnalyticsEventType.signup_complete_page)

            WelcomeMemberRoute(
                navigateToDiagnosisType = navigateToDiagnosisType,
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
