/*
 * Registers the optional terms screen with two query arguments. title is passed to the screen and
 * falls back to an empty title; type is declared but not handed to the screen.
 */
package com.meldano.feature.setting.presentation.navigation.terms

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.terms.OptionalTermsScreen

/** Optional terms of one type (TermsViewModel reads "type"; absent: all optional terms). */
object OptionalTermsDestination : VCNavigationDestination {
    /**
     * Both are query parameters, so "optional-terms" with neither still matches.
     */
    override val route: String = "optional-terms?type={type}&title={title}"

    fun NavGraphBuilder.addOptionalTermsDestination(
        handleDeepLink: (String) -> Unit,
        popBack: () -> Unit,
    ) {
        // type may be null and title defaults to empty; orEmpty also covers a missing arguments
        // bundle.
        animatedComposable(
            destination = this@OptionalTermsDestination,
            arguments = listOf(
                navArgument("type") { type = NavType.StringType; nullable = true },
                navArgument("title") { type = NavType.StringType; defaultValue = "" },
            ),
        ) { backStackEntry ->
            OptionalTermsScreen(
                title = backStackEntry.arguments?.getString("title").orEmpty(),
                handleDeepLink = handleDeepLink,
                onBack = popBack,
            )
        }
    }
}
