/*
 * Registers the exercise record screen as a modal with a deep link, and opens it for one favorite
 * exercise. Optional speech and favorite ids travel in the route. The record date and a record to
 * edit are read from the back stack entry's saved state, and each is null when the opener stored
 * nothing. Closing and completing both pop the stack. The other callbacks lead back to speech
 * record selection, to saving a favorite, or to the exercise favorite feeds.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.exercise.RecordExerciseScreen
import com.meldano.global.domain.navigation.createDeepLinks

/**
 * 운동 기록/수정: prefilled from a speech or favorite record, or edits the record handed over by the detail screen.
 */
object RecordExerciseDestination : ModalDestination {
    override val route = "record-exercise?$speechRecordIdArgs={$speechRecordIdArgs}&$favoriteRecordIdArgs={$favoriteRecordIdArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addRecordExerciseDestination(navController: NavController, popBack: () -> Unit) {
        // The deep link is built from "record-workout", which differs from the route's
        // "record-exercise" base.
        animatedComposable(
            destination = this@RecordExerciseDestination,
            arguments = optionalArgs(speechRecordIdArgs, favoriteRecordIdArgs),
            deepLinks = createDeepLinks("record-workout", false),
        ) { entry ->
            RecordExerciseScreen(
                onClose = popBack,
                onComplete = popBack,
                onModifiedSpeechRecord = {
                    with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
                },
                navigateToRecordFavorite = { state ->
                    with(RecordFavoriteDestination) { navController.navigateToRecordFavorite(state) }
                },
                navigateToFavoriteFeeds = {
                    FavoriteFeedsDestination.navigateToFavoriteFeeds(navController, FavoritePghdType.EXERCISE)
                },
                recordDate = entry.savedStateHandle.get<Long>(recordDateKey),
                record = entry.savedStateHandle.get<ExerciseRecordResponse>(recordKey),
            )
        }
    }

    fun navigateToRecordFavoriteExercise(navController: NavController, exerciseId: Long, navOptions: NavOptions? = null) {
        // Only the favorite placeholder is filled here, so an exerciseId of 7 becomes "7". The
        // speech placeholder is left for filledRoute, and navOptions, null by default, are passed
        // through.
        navController.navigate(filledRoute(route.replace("{$favoriteRecordIdArgs}", exerciseId.toString())), navOptions)
    }
}
