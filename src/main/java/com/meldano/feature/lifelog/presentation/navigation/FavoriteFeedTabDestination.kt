/*
 * Registers the favourite-feed tab as a modal screen without bottom navigation and wires its
 * callbacks to the edit, routine-edit and record destinations. A refresh signal travels through a
 * back stack entry's saved state handle: setFavoriteFeedTabRefreshType writes a FavoritePghdType
 * under typeRefreshKey, and the tab collects that key as state for FavoriteFeedTabRoute.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedTabRoute

/**
 * 즐겨찾기 기입
 */
object FavoriteFeedTabDestination : ModalDestination {
    override val route = "favorite-feed-tab"
    override val showBottomNavigation = false

    /**
     * The writer and the collector must both use this key for a refresh to arrive.
     */
    const val typeRefreshKey = "typeRefresh"

    fun NavGraphBuilder.addFavoriteFeedTabDestination(
        navController: NavController,
        popBack: () -> Unit,
    ) {
        animatedComposable(destination = this@FavoriteFeedTabDestination) {
            // Starts as null until a type is written. Because StateFlow drops equal values,
            // writing the same type twice in a row emits only once.
            val refreshType by it.savedStateHandle.getStateFlow<FavoritePghdType?>(
                typeRefreshKey,
                null
            ).collectAsStateWithLifecycle()

            FavoriteFeedTabRoute(
                refreshType = refreshType,
                onClose = popBack,
                navigateToModifyFavoriteFeeds = { type ->
                    FavoriteFeedEditDestination.navigateToFavoriteFeedEdit(
                        navController = navController,
                        type = type,
                    )
                },
                navigateToRoutineEdit = { type, feed ->
                    RoutineEditDestination.navigateToRoutineEdit(
                        navController = navController,
                        type = type,
                        feed = feed,
                    )
                },
                navigateToRecord = { type, recordId ->
                    navController.navigateToFavoriteRecord(type, recordId)
                },
            )
        }
    }

    /**
     * 즐겨찾기 탭에서 입력 시 선택된 탭을 새로고침하기대한 라우팅
     * @param toPrevious true 의 경우 이전 스택 엔트리에 전달, false 의 경우 현재 스택 엔트리에 전달
     */
    fun NavController.setFavoriteFeedTabRefreshType(type: FavoritePghdType, toPrevious: Boolean = true) {
        // The default targets the previous entry, which is this tab when the caller is a screen
        // pushed directly on top of it.
        val backStackEntry = if (toPrevious) {
            previousBackStackEntry
        } else {
            currentBackStackEntry
        }

        // If the chosen entry is null, for example when there is no previous entry, nothing is
        // written and no refresh happens.
        backStackEntry?.savedStateHandle?.set(typeRefreshKey, type)
    }
}
