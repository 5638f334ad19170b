/*
 * Registers the draw-preset screen as a modal destination in a navigation graph. Back goes through
 * the caller's popBack, and completion navigates to the connect-complete route built for
 * "CustomSensor".
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.test.DrawPresetRoute

object DrawPresetDestination : ModalDestination {
    override val route = "draw-preset"

    override val showBottomNavigation = false

    /**
     * Unlike the other destinations, only the completion action uses navController.
     */
    fun NavGraphBuilder.addDrawPresetDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(destination = this@DrawPresetDestination) {
            DrawPresetRoute(
                navigateBackAction = popBack,
                navigateToCompletedAction = {
                    navController.navigate(ConnectCgmCompleteDestination.createRoute("CustomSensor"))
                },
            )
        }
    }
}
