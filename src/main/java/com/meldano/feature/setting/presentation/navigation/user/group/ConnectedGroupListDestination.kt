/*
 * Registers the connected-group list screen under a fixed route with the bottom navigation flag
 * off. Its content first issues a page-view analytics event and then shows the list screen, whose
 * add action opens group-code verification.
 */
package com.meldano.feature.setting.presentation.navigation.user.group

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.group.ConnectedGroupListScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView

object ConnectedGroupListDestination : VCNavigationDestination {
    override val route: String = "connected-group-list"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addConnectedGroupListDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            ConnectedGroupListDestination
        ) {
            // This call sits inside the composable content, so the event is tied to this
            // destination being shown rather than to a click.
            TrackPageView(
                eventType = AnalyticsEventType.group_connected_group_page,
            )
            // Both createRoute arguments are null, the same pair ManageUserInfoDestination uses
            // when not coming from a deep link, so verification starts without a target or
            // staffCode.
            ConnectedGroupListScreen(
                popBack = popBack,
                navigateToVerifyGroupCode = {
                    navController.navigate(VerifyGroupCodeDestination.createRoute(null, null))
                }
            )
        }
    }
}
