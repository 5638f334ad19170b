/*
 * Registers the group-connection screen, reached with a group code and name in the query.
 * createRoute URL-encodes both values, and the composable reads them back, defaulting to empty. On
 * success the screen replaces the verify-and-connect steps with the connected group list.
 */
package com.meldano.feature.setting.presentation.navigation.user.group

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.group.ConnectGroupScreen

object ConnectGroupDestination : VCNavigationDestination {
    override val route: String = "connect-group?groupCode={groupCode}&groupName={groupName}"

    /**
     * Encoding keeps names with spaces or & intact; "A&B" goes in as "A%26B".
     */
    fun createRoute(groupCode: String, groupName: String) =
        route.replace("{groupCode}", Uri.encode(groupCode)).replace("{groupName}", Uri.encode(groupName))

    fun NavGraphBuilder.addConnectGroupDestination(
        navController: NavController,
        popBack: () -> Unit,
        handleDeepLink: (String) -> Unit,
    ) {
        animatedComposable(
            destination = this@ConnectGroupDestination,
            arguments = listOf(
                navArgument("groupCode") { type = NavType.StringType; defaultValue = "" },
                navArgument("groupName") { type = NavType.StringType; defaultValue = "" },
            ),
        ) { backStackEntry ->
            ConnectGroupScreen(
                popBack = popBack,
                handleDeepLink = handleDeepLink,
                navigateToGroupList = {
                    navController.navigate(ConnectedGroupListDestination.route) {
                        // Inclusive popUpTo removes the verify-code entry and every entry above
                        // it, this one too, before the list is pushed. Going back from the list
                        // therefore skips both steps.
                        popUpTo(VerifyGroupCodeDestination.route) { inclusive = true }
                    }
                },
                groupCode = backStackEntry.arguments?.getString("groupCode").orEmpty(),
                groupName = backStackEntry.arguments?.getString("groupName").orEmpty(),
            )
        }
    }
}
