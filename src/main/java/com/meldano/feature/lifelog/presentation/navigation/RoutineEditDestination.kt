/*
 * Opens the favorite routine editor and registers it in the navigation graph.
 * navigateToRoutineEdit writes the feed id and its routine flag into the route, then stores the
 * feed and its type in the new entry's saved state. The composable reads both back and requires
 * them. On success it flags the favorite feed tab for a refresh of that type, then pops.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.navigation.FavoriteFeedTabDestination.setFavoriteFeedTabRefreshType
import com.meldano.feature.lifelog.presentation.screen.favorite.RoutineEditRoute

/**
 * 루틴 편집 of a favorite: RoutineEditViewModel reads "recordId" and "isModification"; the feed
 * and its type are handed over in the entry's saved state.
 */
object RoutineEditDestination : ModalDestination {
    private const val recordIdArgs = "recordId"
    private const val feedKey = "feed"
    private const val feedTypeKey = "feedType"
    override val route = "routine-edit?$recordIdArgs={$recordIdArgs}&$isModificationArgs={$isModificationArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRoutineEditDestination(navController: NavController, popBack: () -> Unit) {
        animatedComposable(
            destination = this@RoutineEditDestination,
            arguments = listOf(
                navArgument(recordIdArgs) { type = NavType.LongType },
                navArgument(isModificationArgs) { type = NavType.BoolType },
            ),
        ) { entry ->
            val feed = checkNotNull(entry.savedStateHandle.get<FavoriteFeed>(feedKey))
            // checkNotNull throws IllegalStateException if the feed or its type is missing. The
            // keys are private, so only navigateToRoutineEdit can supply them.
            val feedType = checkNotNull(entry.savedStateHandle.get<FavoritePghdType>(feedTypeKey))
            RoutineEditRoute(
                feed = feed,
                feedType = feedType,
                popBack = popBack,
                onSuccess = {
                    navController.setFavoriteFeedTabRefreshType(feedType)
                    popBack()
                },
            )
        }
    }

    fun navigateToRoutineEdit(navController: NavController, type: FavoritePghdType, feed: FavoriteFeed) {
        // A feed with id 15 and isRoutine true replaces the placeholders with "15" and "true",
        // which the LongType and BoolType arguments parse back.
        navController.navigate(
            route.replace("{$recordIdArgs}", feed.id.toString())
                .replace("{$isModificationArgs}", feed.isRoutine.toString())
        )
        // This must come after navigate, which makes the routine editor the current entry. Writing
        // first would put the data on the previous screen's entry, and the checkNotNull calls
        // above would then fail.
        navController.currentBackStackEntry?.savedStateHandle?.let {
            it[feedKey] = feed
            it[feedTypeKey] = type
        }
    }
}
