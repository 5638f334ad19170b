/*
 * Shows captured food images on a modal route and hands the list's result to the meal-recording
 * flow. Callers use navigateToFoodCameraListResult, which navigates here only if this route is not
 * already on top, then writes the URIs and dates into the current entry's SavedStateHandle. The
 * composable reads the same keys: the URI list as a lifecycle-aware flow, so later writes
 * recompose an open screen, and the dates with plain reads. Navigation must come before saving, or
 * the values land on the previous entry.
 */
package com.meldano.feature.lifelog.presentation.navigation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraListScreen

object FoodImageListDestination : ModalDestination {

    override val route: String = "record-foodshot-list"

    override val showBottomNavigation: Boolean = false

    private const val imageUriKey = "imageUriKey"
    private const val takenDateKey = "takenDateKey"
    private const val recordDateKey = "recordDateKey"

    fun NavGraphBuilder.addFoodCameraListDestination(
        navController: NavController,
        popBack: () -> Unit
    ) {
        animatedComposable(
            destination = FoodImageListDestination,
        ) { backStackEntry ->
            val imageUri by backStackEntry.savedStateHandle.getStateFlow<List<Uri>?>(
                key = imageUriKey,
                initialValue = null
            ).collectAsStateWithLifecycle()

            // Plain get returns null when nothing was saved, and it is not observed, so a later
            // write does not by itself refresh these dates.
            val dateArgument = backStackEntry.savedStateHandle.get<Long>(takenDateKey)
            val recordDateArgument = backStackEntry.savedStateHandle.get<Long>(recordDateKey)

            FoodCameraListScreen(
                imageUriList = imageUri,
                takenDate = dateArgument,
                recordDate = recordDateArgument,
                onFoodImageListResult = {
                    RecordMealDestination.navigateToFoodCameraSingleResult(
                        navController,
                        it.imageUriList,
                        it.takenDate,
                        it.recordDate,
                        it.requiredSearchFood
                    )
                },
                onClose = popBack,
            )
        }
    }

    private fun NavController.isCurrentFoodCameraList(): Boolean {
        // This is false when the back stack has no current entry.
        return currentBackStackEntry?.destination?.route == route
    }

    private fun NavController.saveArguments(
        imageUri: List<Uri>? = null,
        takenDate: Long? = null,
        recordDate: Long? = null
    ) {
        // With no current entry nothing is stored. All three keys are always written, so omitted
        // arguments overwrite earlier values with null.
        currentBackStackEntry?.savedStateHandle?.let {
            it[imageUriKey] = imageUri
            it[takenDateKey] = takenDate
            it[recordDateKey] = recordDate
        }
    }

    fun NavController.navigateToFoodCameraListResult(
        imageUri: List<Uri>?,
        takenDate: Long?,
        recordDate: Long?,
    ) {
        // When the list is already on top, a repeat call only replaces the stored arguments, and
        // the URI flow pushes them to the visible screen.
        if (!isCurrentFoodCameraList()) {
            navigate(route)
        }
        saveArguments(
            imageUri = imageUri,
            takenDate = takenDate,
            recordDate = recordDate,
        )
    }
}
