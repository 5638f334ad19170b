package com.meldano.appwidget.navigation

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * Where a widget tap lands (see AppWidgetStartActivityAction): the app link carries the widget's
 * own link ("diary?size=4x2&type=...") in "link"; this entry leaves the back stack and opens it.
 */
object AppWidgetActionDestination {
    private const val PATH = "app-widget-action"
    const val route = "$PATH?link={link}"

    fun createLink(link: String): String? = createAppLink(PATH, "link" to link)

    fun NavGraphBuilder.addAppWidgetActionDestination(navController: NavController) {
        composable(route = AppWidgetActionDestination.route, deepLinks = createDeepLinks(PATH, false, "link" to "{link}")) { entry ->
            LaunchedEffect(Unit) {
                val target = entry.arguments?.getString("link")?.let { createAppLink(it) }?.let(Uri::parse)
                navController.popBackStack()
                if (target != null && navController.graph.hasDeepLink(target)) navController.navigate(target)
            }
        }
    }
}
