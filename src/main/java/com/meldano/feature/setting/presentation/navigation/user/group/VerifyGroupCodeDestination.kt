/*
 * Registers the group-code verification screen with two optional query arguments, a target and a
 * staff code. createRoute builds the route for callers, and a verified code moves on to
 * ConnectGroupDestination with the group's code and name.
 */
package com.meldano.feature.setting.presentation.navigation.user.group

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.navigation.user.staffCodeArgs
import com.meldano.feature.setting.presentation.navigation.user.targetArgs
import com.meldano.feature.setting.presentation.screen.group.VerifyGroupCodeScreen

object VerifyGroupCodeDestination : VCNavigationDestination {
    override val route: String = "verify-group-code?$targetArgs={$targetArgs}&$staffCodeArgs={$staffCodeArgs}"

    /**
     * The query is appended only when target is set. createRoute(null, "S1") gives a bare
     * "verify-group-code" and drops the staff code, while a null staffCode with a target becomes
     * an empty value.
     */
    fun createRoute(target: String?, staffCode: String?) =
        "verify-group-code" + if (target == null) "" else "?$targetArgs=$target&$staffCodeArgs=${staffCode.orEmpty()}"

    fun NavGraphBuilder.addVerifyGroupCodeDestination(navController: NavController, popBack: () -> Unit) {
        // Both arguments are nullable, so the bare route yields null for each.
        animatedComposable(
            destination = this@VerifyGroupCodeDestination,
            arguments = listOf(
                navArgument(targetArgs) { type = NavType.StringType; nullable = true },
                navArgument(staffCodeArgs) { type = NavType.StringType; nullable = true },
            ),
        ) { backStackEntry ->
            VerifyGroupCodeScreen(
                target = backStackEntry.arguments?.getString(targetArgs),
                staffCode = backStackEntry.arguments?.getString(staffCodeArgs),
                popBack = popBack,
                navigateToConnectGroup = { groupCode, groupName ->
                    navController.navigate(ConnectGroupDestination.createRoute(groupCode, groupName))
                },
            )
        }
    }
}
