package com.meldano.feature.lifelog.presentation.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedViewModel
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedsRoute

/**
 * 즐겨찾기 목록 of one type, opened from a record screen; a pick opens that favorite's record
 * screen in place of this list, and its edit button opens the edit list of that type; a deletion
 * there reloads this list (the edit list sets the tab's refresh key on this entry).
 * FavoriteFeedViewModel reads the type under "typeKey".
 */
object FavoriteFeedsDestination : ModalDestination {
    private const val typeArgs = "typeKey"
    override val route = "favorite-feeds?$typeArgs={$typeArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addFavoriteFeedsDestination(navController: NavController, popBack: () -> Unit) {
        animatedComposable(destination = this@FavoriteFeedsDestination, arguments = optionalArgs(typeArgs)) {
            val viewModel: FavoriteFeedViewModel = hiltViewModel()
            val refreshType by it.savedStateHandle.getStateFlow<FavoritePghdType?>(
                FavoriteFeedTabDestination.typeRefreshKey,
                null
            ).collectAsStateWithLifecycle()
            LaunchedEffect(key1 = refreshType) { if (refreshType != null) viewModel.loadFavoriteFeeds() }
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
                viewModel = viewModel,
            )
        }
    }

    fun navigateToFavoriteFeeds(navController: NavController, type: FavoritePghdType) {
        navController.navigate(route.replace("{$typeArgs}", type.name))
    }
}
