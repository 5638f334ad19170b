package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedsRoute

/**
 * 즐겨찾기 목록 of one type, opened from a record screen; a pick opens that favorite's record
 * screen in place of this list, and its edit button opens the edit list of that type.
 * FavoriteFeedViewModel reads the type under "typeKey".
 */
object FavoriteFeedsDestination : ModalDestination {
    private const val typeArgs = "typeKey"
    override val route = "favorite-feeds?$typeArgs={$typeArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addFavoriteFeedsDestination(navController: NavController, popBack: () -> Unit) {
        animatedComposable(destination = this@FavoriteFeedsDestination, arguments = optionalArgs(typeArgs)) {
            FavoriteFeedsRoute(
                onClose = popBack,
                navigateToRecord = { type, recordId ->
                    navController.navigateToFavoriteRecord(
                        type = type,
                        recordId = recordId,
                        navOptions = navOptions { popUpTo(this@FavoriteFeedsDestination.route) { inclusive = true } },
                    )
                },
                navigateToEdit = { type ->
                    FavoriteFeedEditDestination.navigateToFavoriteFeedEdit(navController, type)
                },
            )
        }
    }

    fun navigateToFavoriteFeeds(navController: NavController, type: FavoritePghdType) {
        navController.navigate(route.replace("{$typeArgs}", type.name))
    }
}
