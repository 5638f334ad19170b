/*
 * Opens the record screen for a favourite item, choosing the destination helper by type and
 * forwarding the id and optional navigation options to it.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

fun NavController.navigateToFavoriteRecord(
    type: FavoritePghdType,
    recordId: Long,
    navOptions: NavOptions? = null,
) {
    // The same recordId is used as a food, exercise, medication or insulin id depending on type,
    // so callers must pass an id that belongs to the given kind.
    when (type) {
        FavoritePghdType.MEAL -> RecordMealDestination.navigateToRecordFavoriteMeal(
            navController = this,
            foodId = recordId,
            navOptions = navOptions,
        )

        FavoritePghdType.EXERCISE -> RecordExerciseDestination.navigateToRecordFavoriteExercise(
            navController = this,
            exerciseId = recordId,
            navOptions = navOptions,
        )

        FavoritePghdType.MEDICATION -> RecordMedicationDestination.navigateToRecordFavoriteMedication(
            navController = this,
            medicationId = recordId,
            navOptions = navOptions,
        )

        FavoritePghdType.INSULIN -> RecordInsulinDestination.navigateToRecordFavoriteInsulin(
            navController = this,
            insulinId = recordId,
            navOptions = navOptions,
        )
    }
}
