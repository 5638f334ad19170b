/*
 * Opens the favorite-record modal and hands it a FavoriteRecordState through the saved state of
 * the entry that navigation creates, and the graph entry reads it back. Closing with a message
 * pops first and then writes the text under popupMessageKey onto whichever entry is current, so
 * the screen beneath receives it.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FavoriteRecordState
import com.meldano.feature.lifelog.presentation.screen.favorite.RecordFavoriteRoute

object RecordFavoriteDestination : ModalDestination {

    override val route: String = "record-favorite"
    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addRecordFavoriteDestination(navController: NavController, popBack: () -> Unit) {
        animatedComposable(RecordFavoriteDestination) { navBackStackEntry ->
            val favoriteRecord =
                navBackStackEntry.savedStateHandle.get<FavoriteRecordState>(favoriteRecordKey)
            // Reaching this destination without navigateToRecordFavorite leaves the key unset, so
            // this throws IllegalStateException.
            checkNotNull(favoriteRecord)
            RecordFavoriteRoute(
                favoriteRecord = favoriteRecord,
                popBack = popBack,
                popBackWithPopUpMessage = { message ->
                    popBack()
                    navController.setPopupMessage(message)
                }
            )
        }
    }

    private const val favoriteRecordKey = "favoriteRecord"

    fun NavController.navigateToRecordFavorite(
        favoriteRecord: FavoriteRecordState
    ) {
        // Navigating first makes currentBackStackEntry the new modal entry; setting the value
        // before this call would store it on the calling screen instead.
        navigate(route)
        currentBackStackEntry?.savedStateHandle?.set(favoriteRecordKey, favoriteRecord)
    }

    // Called after popping back, so the message lands on the screen that is shown again
    private fun NavController.setPopupMessage(message: String) {
        currentBackStackEntry?.savedStateHandle?.set(popupMessageKey, message)
    }

    const val popupMessageKey = "popupMessage"
}
