/*
 * Registers the leave-service screen under a fixed route through animatedComposable and reports
 * false for showBottomNavigation. The caller's popBack is passed through unchanged, and
 * ManageUserInfoDestination navigates here by this route.
 */
package com.meldano.feature.setting.presentation.navigation.user

import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.LeaveServiceScreen

object LeaveServiceDestination : VCNavigationDestination {
    override val route: String = "leave_service"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addLeaveServiceDestination(
        popBack: () -> Unit
    ) {
        animatedComposable(LeaveServiceDestination) {
            LeaveServiceScreen(
                popBack = popBack
            )
        }
    }
}
