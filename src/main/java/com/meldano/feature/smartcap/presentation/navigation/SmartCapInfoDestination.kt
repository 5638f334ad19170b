/*
 * Declares the smart-cap-info route with one smartCapId path argument, builds concrete routes, and
 * adds SmartCapInfoScreen to a nav graph with its navigation callbacks.
 */
package com.meldano.feature.smartcap.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.presentation.screen.detail.SmartCapInfoScreen

/** A registered smart cap's details; the view model reads "smartCapId" from its SavedStateHandle. */
object SmartCapInfoDestination : VCNavigationDestination {
    private const val smartCapIdArgs = "smartCapId"
    override val route = "smart-cap-info/{$smartCapIdArgs}"

    /**
     * Must match the shape of route; id "42" gives "smart-cap-info/42".
     */
    fun createRoute(smartCapId: String) = "smart-cap-info/$smartCapId"

    fun NavGraphBuilder.addConnectedSmartCapInfoDestination(
        navigateToChangeDrug: (SmartCap) -> Unit,
        handleDeepLink: (String) -> Unit,
        popBack: () -> Unit,
    ) = animatedComposable(this@SmartCapInfoDestination, listOf(navArgument(smartCapIdArgs) {})) {
        // Nothing is read from the back-stack entry here, so renaming smartCapIdArgs must be
        // matched wherever the id is read.
        SmartCapInfoScreen(navigateToChangeDrug = navigateToChangeDrug, handleDeepLink = handleDeepLink, popBack = popBack)
    }
}
