/*
 * Registers the CareSens warnings screen without bottom navigation. Back runs popBack, and deep
 * links raised by the screen are handed to the caller's handleDeepLink. Going on opens the shared
 * permission check with the type string "CareSens".
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.ConnectCareSensCgmWarningScreen

internal object ConnectCareSensCgmWarningsDestination : VCNavigationDestination {

    override val route: String = "connect-warnings-caresens"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addConnectCareSensCgmWarningsDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit,
    ) {
        animatedComposable(this@ConnectCareSensCgmWarningsDestination) {
            ConnectCareSensCgmWarningScreen(
                onBackClick = popBack,
                navigateToCheckPermission = {
                    with(ConnectCgmCheckPermissionDestination) {
                        // Serial number and PIN keep their empty defaults, so the permission
                        // destination computes isReconnect as false and treats this as a first
                        // connection.
                        navController.navigateToCheckPermission("CareSens")
                    }
                },
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
