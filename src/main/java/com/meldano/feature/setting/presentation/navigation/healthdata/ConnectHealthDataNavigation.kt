/*
 * Builds a nested navigation graph for linking health data sources. The graph opens on
 * ConnectHealthDataDestination, which pushes either the Health Connect screen or the InBody screen
 * onto navController's back stack. A successful InBody connection sends its message back through
 * ConnectHealthDataDestination.showInbodyDialog. Every screen's back action calls the single
 * onBack supplied by the caller.
 */
package com.meldano.feature.setting.presentation.navigation.healthdata

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

/**
 * Route of the graph itself, separate from its start destination's route; navigating to this name
 * opens ConnectHealthDataDestination.
 */
private const val connectHealthDataGraph = "connectHealthDataGraph"

fun NavGraphBuilder.connectHealthDataGraph(
    navController: NavController,
    handleDeepLink: (url: String) -> Unit,
    onBack: () -> Unit,
) {

    navigation(
        startDestination = ConnectHealthDataDestination.route,
        route = connectHealthDataGraph,
    ) {

        with(ConnectHealthDataDestination) {
            addConnectHealthDataDestination(
                navController = navController,
                onClickConnectHealthConnect = {
                    navController.navigate(HealthConnectDestination.route)
                },
                onClickConnectINBody = {
                    navController.navigate(ConnectInbodyDestination.route)
                },
                popBack = onBack,
            )
        }

        with(HealthConnectDestination) {
            // Gets only the back callback, so this screen cannot navigate further within the
            // graph.
            addHealthConnectDestination(
                popBack = onBack,
            )
        }

        with(ConnectInbodyDestination) {
            addConnectInbodyDestination(
                handleDeepLink = handleDeepLink,
                onConnectSuccess = { message ->
                    ConnectHealthDataDestination.showInbodyDialog(navController = navController, message = message)
                },
                popBack = onBack,
            )
        }
    }
}
