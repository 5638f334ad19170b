/*
 * Builds the nested user settings graph, named userGraph, whose start destination is
 * ManageUserInfoDestination's route, so navigating to userGraph opens that screen. Each child
 * destination and the nested hospital and group graphs are registered inside it with the same
 * navController, popBack and handleDeepLink. This lets screens inside the graph navigate to each
 * other by route. The caller supplies addIdVerificationDestination to add its own destination into
 * this graph.
 */
package com.meldano.feature.setting.presentation.navigation.user

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.meldano.feature.setting.presentation.navigation.user.group.ConnectedGroupListDestination
import com.meldano.feature.setting.presentation.navigation.user.group.connectGroupGraph
import com.meldano.feature.setting.presentation.navigation.user.hospital.ConnectedHospitalListDestination
import com.meldano.feature.setting.presentation.navigation.user.hospital.connectHospitalGraph

private const val userGraph = "userGraph"

fun NavGraphBuilder.userGraph(
    navController: NavController,
    popBack: () -> Unit,
    navigateIdVerification: () -> Unit,
    navigateToDiagnosisTypeSetting: () -> Unit,
    addIdVerificationDestination: () -> Unit,
    handleDeepLink: (String) -> Unit,
) {

    // Inside apply the object is the innermost receiver, so route resolves to
    // ManageUserInfoDestination.route rather than the builder's own route, and the extension
    // addManageUserInfoDestination comes into scope.
    ManageUserInfoDestination.apply {
        navigation(
            startDestination = route,
            route = userGraph
        ) {
            addManageUserInfoDestination(
                navController = navController,
                popBack = popBack,
                navigateIdVerification = navigateIdVerification,
                navigateToDiagnosisTypeSetting = navigateToDiagnosisTypeSetting,
                handleDeepLink = handleDeepLink
            )
            // This callback is invoked once here and is also passed on to connectHospitalGraph.
            addIdVerificationDestination()

            connectHospitalGraph(
                navController,
                popBack,
                navigateIdVerification,
                addIdVerificationDestination,
                handleDeepLink
            )

            ConnectedHospitalListDestination.apply {
                addConnectedHospitalListDestination(
                    navController,
                    popBack
                )
            }

            connectGroupGraph(
                navController,
                popBack,
                handleDeepLink
            )

            ConnectedGroupListDestination.apply {
                addConnectedGroupListDestination(
                    navController,
                    popBack
                )
            }

            LeaveServiceDestination.apply {
                addLeaveServiceDestination(popBack)
            }

            InsertUserInfoSimpleDestination.apply {
                addInsertUserInfoSimpleDestination(
                    popBack
                )
            }

            // It is registered in this graph, so the navigation to it from
            // ManageUserInfoDestination finds a destination.
            TermsAgreementRevisionDestination.apply {
                addTermsAgreementRevisionDestination(
                    navController,
                    popBack,
                    handleDeepLink
                )
            }
        }
    }
}
