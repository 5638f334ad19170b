/*
 * Registers the after-meal walk screen in a navigation graph under a route with three optional
 * string query arguments, and turns those strings into the screen's typed parameters.
 */
package com.meldano.feature.diary.presentation.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.diary.presentation.screen.AfterMealWalkScreen

/** Steps after a meal toward the target (navigateToAfterMealWalk fills the placeholders). */
object AfterMealWalkDestination : VCNavigationDestination {

    /**
     * Each placeholder carries the same name as its argument, which is how the navigation library
     * fills the declared arguments from the query.
     */
    override val route: String =
        "after-meal-walk?$targetStepArgs={$targetStepArgs}&$isFriendDiaryArgs={$isFriendDiaryArgs}&$sharingIdArgs={$sharingIdArgs}"

    fun NavGraphBuilder.addAfterMealWalkDestination(popBack: () -> Unit) {
        // Missing targetStep becomes an empty string; isFriendDiary is true only for the text
        // "true" in any case, so null or "yes" give false; sharingId is null when absent or not a
        // whole number, e.g. "42" gives 42 but "4x" gives null.
        animatedComposable(
            destination = this@AfterMealWalkDestination,
            arguments = listOf(targetStepArgs, isFriendDiaryArgs, sharingIdArgs).map {
                // All three arguments are nullable strings that default to null, so any of them
                // may be left out of the route.
                navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null }
            },
        ) { entry ->
            AfterMealWalkScreen(
                targetStep = entry.arguments?.getString(targetStepArgs).orEmpty(),
                isFriendDiary = entry.arguments?.getString(isFriendDiaryArgs).toBoolean(),
                sharingId = entry.arguments?.getString(sharingIdArgs)?.toLongOrNull(),
                onBackClick = popBack,
            )
        }
    }
}
