/*
 * Registers the cap-connection screen as an animated destination in a navigation graph, reachable
 * by its route or by deep links built from that route. The caller's callbacks are handed to the
 * screen unchanged, so every exit from the screen is decided by the caller.
 */
package com.meldano.feature.smartcap.presentation.navigation

import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.smartcap.presentation.screen.connection.mallya.ConnectMallyaCapScreen
import com.meldano.global.domain.navigation.createDeepLinks

internal object ConnectMallyaCapDestination : VCNavigationDestination {

    /**
     * This one string serves both as the destination's route and as the source of its deep links.
     */
    override val route = "connect-mallya-cap"

    fun NavGraphBuilder.addConnectMallyaCapDestination(
        navigateToDeviceDetailAfterPairingComplete: (String) -> Unit,
        navigateToExternalDeviceList: () -> Unit,
        handleDeepLink: (String) -> Unit,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            destination = ConnectMallyaCapDestination,
            deepLinks = createDeepLinks(ConnectMallyaCapDestination.route),
        ) { _ ->
            ConnectMallyaCapScreen(
                navigateToDeviceDetailAfterPairingComplete = navigateToDeviceDetailAfterPairingComplete,
                navigateToExternalDeviceList = navigateToExternalDeviceList,
                handleDeepLink = handleDeepLink,
                popBack = popBack,
            )
        }
    }
}
