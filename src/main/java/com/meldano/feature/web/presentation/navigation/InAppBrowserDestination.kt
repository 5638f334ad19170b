/*
 * Registers the in-app browser screen, reachable by its route or by a web deep link, and passes
 * the url argument from the back stack entry into the screen.
 */
package com.meldano.feature.web.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.web.presentation.screen.InAppBrowserScreen
import com.meldano.global.domain.navigation.createDeepLinks
import kotlinx.coroutines.flow.StateFlow

object InAppBrowserDestination : VCNavigationDestination {
    override val route: String = inAppBrowserRoute
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addInAppBrowserDestination(
        networkState: StateFlow<Boolean>,
        popBack: () -> Unit,
    ) {
        animatedComposable(
            destination = this@InAppBrowserDestination,
            arguments = listOf(navArgument(urlArg) {}),
            deepLinks = createDeepLinks("web", false, urlArg to "{$urlArg}")
        ) {
            InAppBrowserScreen(
                url = it.arguments?.getString(urlArg),
                networkState = networkState,
                popBack = popBack
            )
        }
    }
}
