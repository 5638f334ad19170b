/*
 * Registers the meter selection screen and turns its selection callback into navigation to the
 * connect destination, with the chosen model name in the route.
 */
package com.meldano.feature.smartbgm.presentation.destination

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartbgm.presentation.screen.SelectSmartBgmScreen

object SelectSmartBgmDestination : VCNavigationDestination {
    override val route: String = "select-smart-bgm"

    /**
     * Being a NavGraphBuilder extension inside the object, callers need SelectSmartBgmDestination
     * in scope to call it.
     */
    fun NavGraphBuilder.addSelectSmartBgmDestination(
        navController: NavController,
        popBack: () -> Unit
    ) {
        animatedComposable(SelectSmartBgmDestination) {
            // Navigation pushes the connect screen above this one.
            SelectSmartBgmScreen(
                popBack = popBack,
                navigateToConnectSmartBgm = { selectedModelName: String ->
                    navController.navigate(ConnectSmartBgmDestination.createRoute(selectedModelName))
                }
            )
        }
    }
}
