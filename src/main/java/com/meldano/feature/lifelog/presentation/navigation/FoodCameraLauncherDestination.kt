/*
 * Registers a full-screen camera launcher route with no bottom navigation, reachable through the
 * "record-foodshot" deep link as well as in-app navigation. It wires the screen's three outcomes:
 * a camera result goes to the meal-recording flow, a scanned barcode opens the barcode search
 * result with no record date, and back leaves the route.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.camera.FoodCameraLauncherScreen
import com.meldano.global.domain.navigation.createDeepLinks

object FoodCameraLauncherDestination : ModalDestination {

    override val route: String = "record-foodshot"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addFoodCameraLauncherDestination(
        navController: NavController
    ) {
        animatedComposable(
            destination = FoodCameraLauncherDestination,
            deepLinks = createDeepLinks("record-foodshot", false)
        ) {
            // onBack pops with inclusive set, so the launcher entry itself is removed, not only
            // the entries above it.
            FoodCameraLauncherScreen(
                onFoodCameraResult = {
                    RecordMealDestination.navigateToFoodCameraResult(
                        navController = navController,
                        result = it
                    )
                },
                onSearchBarcode = {
                    with(SearchFoodDestination) { navController.navigateToScanBarcodeResult(barcode = it, recordDate = null) }
                },
                onBack = {
                    navController.popBackStack(
                        route = FoodCameraLauncherDestination.route,
                        inclusive = true
                    )
                }
            )
        }
    }
}
