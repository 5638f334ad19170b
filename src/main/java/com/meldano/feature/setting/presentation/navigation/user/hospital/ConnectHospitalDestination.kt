/*
 * Registers the hospital-connection screen, reached with the hospital's code, name, EHR flag and
 * under-14 flag in the query. createRoute writes VerifyStaffCodeRouteArgs into the route, encoding
 * the strings. The composable reads the four values back and picks a screen by the under-14 flag.
 * Both screens share one callback that opens the connected hospital list and drops the
 * verification flow.
 */
package com.meldano.feature.setting.presentation.navigation.user.hospital

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.model.VerifyStaffCodeRouteArgs
import com.meldano.feature.setting.presentation.screen.hospital.ConnectHospitalChildScreen
import com.meldano.feature.setting.presentation.screen.hospital.ConnectHospitalScreen

/** Linking to a verified hospital; a child under 14 links through the guardian's screen. */
object ConnectHospitalDestination : VCNavigationDestination {
    override val route: String =
        "connect-hospital?hospitalCode={hospitalCode}&hospitalName={hospitalName}&isEhrLinked={isEhrLinked}&isUnder14={isUnder14}"

    /**
     * Only the two strings are encoded; the booleans go in as "true" or "false" to match BoolType.
     */
    fun createRoute(args: VerifyStaffCodeRouteArgs) = route
        .replace("{hospitalCode}", Uri.encode(args.hospitalCode))
        .replace("{hospitalName}", Uri.encode(args.hospitalName))
        .replace("{isEhrLinked}", args.isEhrLinked.toString())
        .replace("{isUnder14}", args.isUnder14.toString())

    fun NavGraphBuilder.addConnectHospitalDestination(
        navController: NavController,
        popBack: () -> Unit,
        navigateIdVerification: () -> Unit,
        handleDeepLink: (String) -> Unit,
    ) {
        // Every argument has a default, so a bare "connect-hospital" gives empty strings and false
        // flags.
        animatedComposable(
            destination = this@ConnectHospitalDestination,
            arguments = listOf(
                navArgument("hospitalCode") { type = NavType.StringType; defaultValue = "" },
                navArgument("hospitalName") { type = NavType.StringType; defaultValue = "" },
                navArgument("isEhrLinked") { type = NavType.BoolType; defaultValue = false },
                navArgument("isUnder14") { type = NavType.BoolType; defaultValue = false },
            ),
        ) { backStackEntry ->
            val arguments = requireNotNull(backStackEntry.arguments)
            // requireNotNull above throws IllegalArgumentException if the entry has no arguments
            // bundle.
            val hospitalCode = arguments.getString("hospitalCode").orEmpty()
            val hospitalName = arguments.getString("hospitalName").orEmpty()
            val isEhrLinked = arguments.getBoolean("isEhrLinked")
            // Built once and passed to either screen, so both leave the flow the same way.
            val navigateToHospitalList = {
                navController.navigate(ConnectedHospitalListDestination.route) {
                    // Inclusive: the verify-code entry and everything above it, this screen
                    // included, are removed before the list is shown. Going back from the list
                    // skips them.
                    popUpTo(VerifyHospitalCodeDestination.route) { inclusive = true }
                }
            }
            if (arguments.getBoolean("isUnder14")) {
                // Only this branch gets the entry's SavedStateHandle and navigateIdVerification;
                // the other screen receives neither.
                ConnectHospitalChildScreen(
                    popBack = popBack,
                    savedStateHandle = backStackEntry.savedStateHandle,
                    navigateIdVerification = navigateIdVerification,
                    handleDeepLink = handleDeepLink,
                    navigateToHospitalList = navigateToHospitalList,
                    hospitalCode = hospitalCode,
                    hospitalName = hospitalName,
                    isEHRLinked = isEhrLinked,
                )
            } else {
                ConnectHospitalScreen(
                    popBack = popBack,
                    handleDeepLink = handleDeepLink,
                    navigateToHospitalList = navigateToHospitalList,
                    hospitalCode = hospitalCode,
                    hospitalName = hospitalName,
                    isEHRLinked = isEhrLinked,
                )
            }
        }
    }
}
