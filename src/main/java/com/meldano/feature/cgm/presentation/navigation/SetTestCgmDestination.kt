/*
 * Adds the test-sensor setup screen as an animated destination with no arguments or deep links and
 * with the bottom bar hidden. Back runs the caller's popBack, and the preset action pushes
 * DrawPresetDestination's route onto the same NavController.
 */
package com.meldano.feature.cgm.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.cgm.presentation.screen.test.SetTestCgmRoute

object SetTestCgmDestination : VCNavigationDestination {
    override val route: String = "set-test-sensor"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addSetTestCgmDestination(
        navController: NavController,
        popBack: () -> Unit
    ) = animatedComposable(destination = SetTestCgmDestination) {
        SetTestCgmRoute(
            onBack = popBack,
            navigateToDrawDataPreset = {
                navController.navigate(DrawPresetDestination.route)
            },
        )
    }
}
