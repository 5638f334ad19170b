/*
 * Adds the Fendaria CGM tutorial screen to a navigation graph as an animated composable keyed by
 * this object. The screen's back action goes straight to the caller's popBack, and its QR-scan
 * action opens ScanCgmQRCodeDestination with CgmDevice.G7. The NavController is used only for that
 * forward step.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.fendaria.ConnectFendariaCgmTutorialScreen
import com.meldano.global.data.cgm.model.CgmDevice

/**
 * Route "tutorial-fendaria" identifies this screen in the graph, so it must not collide with another
 * destination's route.
 */
object ConnectFendariaCgmTutorialDestination : VCNavigationDestination {
    override val route = "tutorial-fendaria"
    override val showBottomNavigation = false

    /**
     * Being a member extension on NavGraphBuilder, this can only be called inside this object's
     * scope with a graph builder as receiver, such as within a
     * with(ConnectFendariaCgmTutorialDestination) block.
     */
    fun NavGraphBuilder.addConnectFendariaCgmTutorialDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        // The qualified this picks the object rather than the NavGraphBuilder receiver, so
        // animatedComposable gets this destination and its route.
        animatedComposable(destination = this@ConnectFendariaCgmTutorialDestination) {
            ConnectFendariaCgmTutorialScreen(
                onBackClick = popBack,
                navigateToScanQRCode = {
                    ScanCgmQRCodeDestination.navigateToScanQRCode(navController, CgmDevice.G7)
                },
            )
        }
    }
}
