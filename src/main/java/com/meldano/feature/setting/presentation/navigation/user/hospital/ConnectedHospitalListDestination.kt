/*
 * Registers the connected-hospital list screen as an animated navigation destination. Each
 * composition calls TrackPageView with the connected-hospital page event, then shows the screen.
 * The screen's back action goes to the caller's popBack, and its verify-code action navigates to
 * VerifyHospitalCodeDestination with both route arguments null.
 */
package com.meldano.feature.setting.presentation.navigation.user.hospital

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.hospital.ConnectedHospitalListScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object ConnectedHospitalListDestination : VCNavigationDestination {
    override val route: String = "connected-hospital-list"
    /**
     * The bottom navigation bar is hidden while this destination is shown.
     */
    override val showBottomNavigation: Boolean = false

    /**
     * Declared as a member extension, so callers must bring this object into scope, for example
     * with with(ConnectedHospitalListDestination), before calling it.
     */
    fun NavGraphBuilder.addConnectedHospitalListDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) = animatedComposable(destination = ConnectedHospitalListDestination) {
        TrackPageView(AnalyticsEventType.pro_connected_hospital_page)
        ConnectedHospitalListScreen(
            popBack = popBack,
            navigateToVerifyHospitalCode = { navController.navigate(VerifyHospitalCodeDestination.createRoute(null, null)) }
        )
    }
}
