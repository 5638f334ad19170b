/*
 * Registers the hospital-code verification screen, which takes optional target and staff code
 * query arguments. Once a code is verified, the screen supplies VerifyStaffCodeRouteArgs, which
 * ConnectHospitalDestination.createRoute turns into the connection route.
 */
package com.meldano.feature.setting.presentation.navigation.user.hospital

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.navigation.user.staffCodeArgs
import com.meldano.feature.setting.presentation.navigation.user.targetArgs
import com.meldano.feature.setting.presentation.screen.hospital.VerifyHospitalCodeScreen

object VerifyHospitalCodeDestination : VCNavigationDestination {
    /**
     * Uses the same argument names as the group-code route, shared from the user package.
     */
    override val route: String = "verify-hospital-code?$targetArgs={$targetArgs}&$staffCodeArgs={$staffCodeArgs}"

    /**
     * createRoute("T", null) appends both keys with an empty staff code. A null target yields a
     * bare "verify-hospital-code" whatever staffCode is.
     */
    fun createRoute(target: String?, staffCode: String?) =
        "verify-hospital-code" + if (target == null) "" else "?$targetArgs=$target&$staffCodeArgs=${staffCode.orEmpty()}"

    fun NavGraphBuilder.addVerifyHospitalCodeDestination(navController: NavController, popBack: () -> Unit) {
        // The arguments are nullable, so the bare route leaves target and staffCode null for the
        // screen.
        animatedComposable(
            destination = this@VerifyHospitalCodeDestination,
            arguments = listOf(
                navArgument(targetArgs) { type = NavType.StringType; nullable = true },
                navArgument(staffCodeArgs) { type = NavType.StringType; nullable = true },
            ),
        ) { backStackEntry ->
            VerifyHospitalCodeScreen(
                target = backStackEntry.arguments?.getString(targetArgs),
                staffCode = backStackEntry.arguments?.getString(staffCodeArgs),
                popBack = popBack,
                navigateToConnectHospital = { args -> navController.navigate(ConnectHospitalDestination.createRoute(args)) },
            )
        }
    }
}
