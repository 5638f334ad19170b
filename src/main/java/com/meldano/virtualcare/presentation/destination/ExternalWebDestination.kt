/*
 * Registers a "web-external" route, also reachable by deep link with a url parameter, whose screen
 * draws nothing: it turns the url argument into an external-browser deep link, hands it to
 * AppLinkHandler, then navigates up.
 */
package com.meldano.virtualcare.presentation.destination

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.meldano.global.domain.navigation.createDeepLinks
import com.meldano.global.domain.navigation.toExternalWebBrowserDeepLink
import com.meldano.virtualcare.util.AppLinkHandler

/**
 * 바로 external web page로 열기 위해 사용하는 destination
 */
fun NavGraphBuilder.addWebExternalDestination(
    navController: NavController,
    arguments: List<NamedNavArgument> = emptyList(),
) = composable(
    route = "web-external",
    arguments = arguments,
    deepLinks = createDeepLinks(
        path = "web-external",
        hasKakaoLink = false,
        "url" to "{url}",
    )
) { navBackStackEntry ->
    LaunchedEffect(Unit) {
        // Any exception while reading the argument becomes null, so a missing or unreadable url
        // skips the handler.
        runCatching {
            navBackStackEntry.arguments?.getString("url")
        }.getOrNull()?.toExternalWebBrowserDeepLink()?.let { url ->
            AppLinkHandler.handle(
                navController = navController,
                deepLink = url,
            )
        }

        // Runs whether or not a link was handled, so a bad url still leaves this screen.
        navController.navigateUp()
    }
}
