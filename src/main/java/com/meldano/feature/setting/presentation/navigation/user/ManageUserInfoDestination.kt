/*
 * Registers the manage-user-info screen, whose route carries two optional query arguments, target
 * and staffCode. The screen receives plain callbacks, and most of them are built here as
 * navController.navigate calls to sibling destinations. The connect-hospital and connect-group
 * callbacks forward the two arguments only when the screen reports a deep-link origin. The back
 * stack entry's own savedStateHandle is also given to the screen.
 */
package com.meldano.feature.setting.presentation.navigation.user

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.navigation.user.group.ConnectedGroupListDestination
import com.meldano.feature.setting.presentation.navigation.user.group.VerifyGroupCodeDestination
import com.meldano.feature.setting.presentation.navigation.user.hospital.ConnectedHospitalListDestination
import com.meldano.feature.setting.presentation.navigation.user.hospital.VerifyHospitalCodeDestination
import com.meldano.feature.setting.presentation.screen.ManageUserInfoScreen

/**
 * These keys appear both as placeholders in the route and as names in the argument list and bundle
 * lookups, so renaming one side alone leaves the argument unreadable.
 */
const val staffCodeArgs = "staffCode"
const val targetArgs = "target"

object ManageUserInfoDestination : VCNavigationDestination {
    /**
     * Query-style placeholders make both arguments optional. Navigating to plain
     * "manage-user-info" leaves them unset, and because nullable is true they read back as null
     * instead of the route failing to match.
     */
    override val route: String = "manage-user-info?$targetArgs={$targetArgs}&$staffCodeArgs={$staffCodeArgs}"

    fun NavGraphBuilder.addManageUserInfoDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateIdVerification: () -> Unit,
        navigateToDiagnosisTypeSetting: () -> Unit,
        handleDeepLink: (String) -> Unit,
    ) {
        animatedComposable(
            destination = this@ManageUserInfoDestination,
            arguments = listOf(
                navArgument(targetArgs) { type = NavType.StringType; nullable = true },
                navArgument(staffCodeArgs) { type = NavType.StringType; nullable = true },
            ),
        ) { backStackEntry ->
            val target = backStackEntry.arguments?.getString(targetArgs)
            val staffCode = backStackEntry.arguments?.getString(staffCodeArgs)
            // When fromDeepLink is true, the verify routes receive the target and staffCode read
            // above; otherwise both are null, so a manual visit never reuses values from the link
            // that opened this entry.
            ManageUserInfoScreen(
                popBack = popBack,
                savedStateHandle = backStackEntry.savedStateHandle,
                navigateToLeaveService = { navController.navigate(LeaveServiceDestination.route) },
                navigateToInsertUserInfoSimple = { navController.navigate(InsertUserInfoSimpleDestination.route) },
                navigateIdVerification = navigateIdVerification,
                navigateToConnectHospital = { fromDeepLink ->
                    navController.navigate(
                        if (fromDeepLink) VerifyHospitalCodeDestination.createRoute(target, staffCode)
                        else VerifyHospitalCodeDestination.createRoute(null, null)
                    )
                },
                navigateToConnectedHospital = { navController.navigate(ConnectedHospitalListDestination.route) },
                navigateToConnectGroup = { fromDeepLink ->
                    navController.navigate(
                        if (fromDeepLink) VerifyGroupCodeDestination.createRoute(target, staffCode)
                        else VerifyGroupCodeDestination.createRoute(null, null)
                    )
                },
                navigateToConnectedGroup = { navController.navigate(ConnectedGroupListDestination.route) },
                navigateToTermsAgreementRevision = { terms, type ->
                    with(TermsAgreementRevisionDestination) {
                        // The second argument is fixed to true for every call from this screen,
                        // while terms and type are passed on from the screen unchanged.
                        navController.navigateToTermsAgreementRevision(terms, true, type)
                    }
                },
                navigateToDiagnosisTypeSetting = navigateToDiagnosisTypeSetting,
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
