/*
 * Builds the nested connectGroupGraph, whose start destination is VerifyGroupCodeDestination's
 * route, followed by ConnectGroupDestination. Both share the caller's navController and popBack,
 * and only the connect step receives handleDeepLink.
 */
package com.meldano.feature.setting.presentation.navigation.user.group

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

private const val connectGroupGraph = "connectGroupGraph"

fun NavGraphBuilder.connectGroupGraph(
    navController: NavController,
    popBack: () -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    // apply makes route resolve to VerifyGroupCodeDestination.route and brings its add extension
    // into scope.
    VerifyGroupCodeDestination.apply {
        navigation(
            startDestination = route,
            route = connectGroupGraph
        ) {
            addVerifyGroupCodeDestination(
                navController,
                popBack
            )
            ConnectGroupDestination.apply {
                addConnectGroupDestination(
                    navController,
                    popBack,
                    handleDeepLink
                )
            }
        }
    }
}
