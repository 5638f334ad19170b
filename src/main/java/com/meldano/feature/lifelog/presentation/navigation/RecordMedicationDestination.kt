/*
 * Registers the medication record screen as a modal with a deep link, and opens it for one
 * favorite medication. Optional speech and favorite ids ride in the route. The record date and a
 * record being edited come from the back stack entry's saved state, and each is null when the
 * opener stored none. Closing and completing both pop the stack. The other callbacks lead to
 * speech record selection, to saving a favorite, or to the medication favorite feeds.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.medication.RecordMedicationScreen
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * 복약 기록/수정: prefilled from a speech or favorite record, or edits the record handed over by the detail screen.
 */
object RecordMedicationDestination : ModalDestination {
    override val route = "record-medication?$speechRecordIdArgs={$speechRecordIdArgs}&$favoriteRecordIdArgs={$favoriteRecordIdArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordMedicationDestination(navController: NavController, popBack: () -> Unit) {
        // The deep link is built from "record-medication", which matches the route's base name.
        animatedComposable(
            destination = this@RecordMedicationDestination,
            arguments = optionalArgs(speechRecordIdArgs, favoriteRecordIdArgs),
            deepLinks = createDeepLinks("record-medication", false),
        ) { entry ->
            RecordMedicationScreen(
                onClose = popBack,
                onComplete = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                navigateToRecordFavorite = { state ->
                    with(RecordFavoriteDestination) { navController.navigateToRecordFavorite(state) }
                },
                navigateToFavoriteFeeds = {
                    FavoriteFeedsDestination.navigateToFavoriteFeeds(navController, FavoritePghdType.MEDICATION)
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<MedicationRecordResponse>(recordKey),
            )
        }
    }

    fun navigateToRecordFavoriteMedication(navController: NavController, medicationId: Long, navOptions: NavOptions? = null) {
        // A medicationId of 3 fills only the favorite placeholder with "3" before filledRoute
        // runs, and navOptions default to null.
        navController.navigate(filledRoute(route.replace("{$favoriteRecordIdArgs}", medicationId.toString())), navOptions)
    }
}
