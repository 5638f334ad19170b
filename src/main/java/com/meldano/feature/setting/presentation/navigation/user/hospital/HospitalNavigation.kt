/*
 * Builds a nested navigation graph for connecting a hospital that opens on the verify-code
 * destination. It then adds the connect destination and runs the caller's ID verification callback
 * inside the same builder block.
 */
package com.meldano.feature.setting.presentation.navigation.user.hospital

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

/**
 * Route of the nested graph; it is private, so only the builder in this file uses it.
 */
private const val connectHospitalGraph = "connectHospitalGraph"

fun NavGraphBuilder.connectHospitalGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateIdVerification: () -> Unit,
    addIdVerificationDestination: () -> Unit,
    handleDeepLink: (String) -> Unit,
) = navigation(startDestination = VerifyHospitalCodeDestination.route, route = connectHospitalGraph) {

    // with() brings each destination object's member extension into scope so it can be called on
    // this builder.
    with(VerifyHospitalCodeDestination) { addVerifyHospitalCodeDestination(navController, popBack) }

    with(ConnectHospitalDestination) {
        addConnectHospitalDestination(navController, popBack, navigateIdVerification, handleDeepLink)
    }

    // A plain lambda run here, so whatever it registers becomes part of this nested graph.
    addIdVerificationDestination()
}
