/*
 * Registers the insulin record screen as a modal reachable by deep link, and opens it for one
 * favorite insulin entry. Speech and favorite ids are optional route arguments. The record date
 * and any record to edit are read from the back stack entry's saved state, and each is null when
 * absent. The screen's callbacks return to speech record selection, save the entry as a favorite,
 * or show the insulin favorite feeds.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.insulin.RecordInsulinScreen
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * 인슐린 기록/수정: prefilled from a speech or favorite record, or edits the record handed over by the detail screen.
 */
object RecordInsulinDestination : ModalDestination {
    override val route = "record-insulin?$speechRecordIdArgs={$speechRecordIdArgs}&$favoriteRecordIdArgs={$favoriteRecordIdArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordInsulinDestination(navController: NavController, popBack: () -> Unit) {
        // Only onClose is wired to popBack here, and no onComplete argument is given.
        animatedComposable(
            destination = this@RecordInsulinDestination,
            arguments = optionalArgs(speechRecordIdArgs, favoriteRecordIdArgs),
            deepLinks = createDeepLinks("record-insulin", false),
        ) { entry ->
            RecordInsulinScreen(
                onClose = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                navigateToRecordFavorite = { state ->
                    with(RecordFavoriteDestination) { navController.navigateToRecordFavorite(state) }
                },
                navigateToFavoriteFeeds = {
                    FavoriteFeedsDestination.navigateToFavoriteFeeds(navController, FavoritePghdType.INSULIN)
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<InsulinRecordResponse>(recordKey),
            )
        }
    }

    fun navigateToRecordFavoriteInsulin(navController: NavController, insulinId: Long, navOptions: NavOptions? = null) {
        // An insulinId of 12 replaces only the favorite placeholder with "12" before filledRoute
        // runs. navOptions, null by default, are passed through unchanged.
        navController.navigate(filledRoute(route.replace("{$favoriteRecordIdArgs}", insulinId.toString())), navOptions)
    }
}
