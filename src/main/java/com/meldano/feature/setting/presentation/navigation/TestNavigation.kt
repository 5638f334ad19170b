/*
 * Builds a nested navigation graph, reached through the TEST_GRAPH route, that opens on the debug
 * test screen. Forward moves call navController.navigate with a destination's route string. Every
 * screen gets the same popBack supplied by the caller, so the caller decides what going back does.
 */
package com.meldano.feature.setting.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.test.TestCgmSettingScreen
import com.meldano.feature.setting.presentation.screen.test.TestCgmSimulatorScreen
import com.meldano.feature.setting.presentation.screen.test.TestAlbemexBgmScreen
import com.meldano.feature.setting.presentation.screen.test.TestScreen

/**
 * Route of the nested graph itself, which is separate from the route of its start destination.
 */
internal const val TEST_GRAPH = "testGraph"

internal fun NavGraphBuilder.testGraph(
    navController: NavController,
    popBack: () -> Unit,
) = navigation(TestDestination.route, TEST_GRAPH) {
    // Start screen, with links to the CGM simulator and to the Albemex BGM test.
    animatedComposable(TestDestination) {
        TestScreen(
            popBack = popBack,
            navigateToCgmSimulator = {
                navController.navigate(TestCgmSimulatorDestination.route)
            },
            navigateToAlbemexBgmTest = {
                navController.navigate(TestAlbemexBgmDestination.route)
            },
        )
    }

    // Reached from the test screen, and it can push the CGM setting screen on top.
    animatedComposable(TestCgmSimulatorDestination) {
        TestCgmSimulatorScreen(
            popBack = popBack,
            navigateCgmSetting = {
                navController.navigate(TestCgmSettingDestination.route)
            },
        )
    }

    // Leaf screen that navigates nowhere else and only offers popBack.
    animatedComposable(TestCgmSettingDestination) {
        TestCgmSettingScreen(popBack = popBack)
    }

    // Leaf screen reached from the test screen, with only popBack.
    animatedComposable(TestAlbemexBgmDestination) {
        TestAlbemexBgmScreen(popBack = popBack)
    }
}
