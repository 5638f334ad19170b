/*
 * Registers the favorites edit list for one type as a modal. The type travels as the typeKey query
 * argument. After a deletion it stores the deleted type through setFavoriteFeedTabRefreshType and
 * then pops. FavoriteFeedsDestination reloads its list when that refresh key becomes non-null.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.navigation.FavoriteFeedTabDestination.setFavoriteFeedTabRefreshType
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedEditRoute

/**
 * 즐겨찾기 편집 of one type: deletes the selected favorites, then refreshes that tab.
 */
object FavoriteFeedEditDestination : ModalDestination {
    /**
     * This must match the key under which the screen's view model reads the type.
     */
    private const val typeArgs = "typeKey"
    /**
     * A query-style argument, registered below through optionalArgs.
     */
    override val route = "favorite-feed-edit?$typeArgs={$typeArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addFavoriteFeedEditDestination(navController: NavController, popBack: () -> Unit) {
        // The argument name passed to optionalArgs must equal the placeholder in route.
        animatedComposable(destination = this@FavoriteFeedEditDestination, arguments = optionalArgs(typeArgs)) {
            FavoriteFeedEditRoute(
                onClose = popBack,
                onDeleted = { type ->
                    navController.setFavoriteFeedTabRefreshType(type)
                    popBack()
                },
            )
        }
    }

    fun navigateToFavoriteFeedEdit(navController: NavController, type: FavoritePghdType) {
        // Replaces {typeKey} with the enum name, giving favorite-feed-edit?typeKey= followed by
        // that name.
        navController.navigate(route.replace("{$typeArgs}", type.name))
    }
}
