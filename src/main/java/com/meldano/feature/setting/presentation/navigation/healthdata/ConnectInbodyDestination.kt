/*
 * Registers the InBody login screen as an animated destination at route "connect-inbody", with the
 * bottom navigation hidden. It records a page-view analytics event and hands the caller's
 * deep-link, success and back callbacks to ConnectInbodyScreen unchanged.
 */
package com.meldano.feature.setting.presentation.navigation.healthdata

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.healthdata.ConnectInbodyScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object ConnectInbodyDestination : VCNavigationDestination {

    override val route: String
        get() = "connect-inbody"

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * This extension is a member of the object, so callers need the object in scope, as the graph
     * does with with(ConnectInbodyDestination).
     */
    fun NavGraphBuilder.addConnectInbodyDestination(
        handleDeepLink: (url: String) -> Unit,
        onConnectSuccess: (message: String) -> Unit,
        popBack: () -> Unit,
    ) {
        // The qualified this is needed because a plain this here means the NavGraphBuilder.
        animatedComposable(destination = this@ConnectInbodyDestination) {
            TrackPageView(eventType = AnalyticsEventType.inbody_login_page)

            ConnectInbodyScreen(
                handleDeepLink = handleDeepLink,
                onConnectSuccess = onConnectSuccess,
                onBack = popBack,
            )
        }
    }
}
