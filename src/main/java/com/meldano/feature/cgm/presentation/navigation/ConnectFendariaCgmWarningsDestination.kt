/*
 * Adds the Fendaria CGM warnings screen to a navigation graph. Its back and deep-link callbacks
 * are handed straight to the caller's lambdas, and its continue action moves on to the
 * permission-check destination for the device string "G7".
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.fendaria.ConnectFendariaCgmWarningScreen

object ConnectFendariaCgmWarningsDestination : VCNavigationDestination {
    override val route = "connect-warnings-fendaria"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addConnectFendariaCgmWarningsDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit,
    ) {
        animatedComposable(destination = this@ConnectFendariaCgmWarningsDestination) {
            ConnectFendariaCgmWarningScreen(
                onBackClick = popBack,
                navigateToCheckPermission = {
                    with(ConnectCgmCheckPermissionDestination) { navController.navigateToCheckPermission("G7") }
                },
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
