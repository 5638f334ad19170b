package com.meldano.feature.lifelog.presentation.navigation

import android.app.Activity
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.screen.meal.camera.FoodCameraContract

/**
 * 식사 기록/수정. Speech, vision and favorite records arrive as optional query arguments; photos,
 * searched foods, the record date and a record to edit arrive in the entry's saved state
 * (the keys RecordMealContent reads).
 */
object RecordMealDestination : ModalDestination {
    override val route = "record-meal?$speechRecordIdArgs={$speechRecordIdArgs}" +
        "&$visionRecordIdArgs={$visionRecordIdArgs}&$selectedImageUriArgs={$selectedImageUriArgs}" +
        "&$selectedImageDateArgs={$selectedImageDateArgs}&$favoriteRecordIdArgs={$favoriteRecordIdArgs}"
    override val showBottomNavigation = false

    const val imageUriKey = "imageUriKey"
    const val takenDateKey = "takenDateKey"
    const val searchedFoodsKey = "searchedFoodsKey"

    fun NavGraphBuilder.addRecordMealDestination(navController: NavController, popBack: () -> Unit) {
        val content = RecordMealContent(navController, popBack)
        animatedComposable(
            destination = this@RecordMealDestination,
            arguments = optionalArgs(
                speechRecordIdArgs, visionRecordIdArgs, selectedImageUriArgs,
                selectedImageDateArgs, favoriteRecordIdArgs,
            ),
        ) { content(this, it) }
    }

    fun navigateToRecordFavoriteMeal(navController: NavController, foodId: Long, navOptions: NavOptions? = null) {
        navController.navigate(filledRoute(route.replace("{$favoriteRecordIdArgs}", foodId.toString())), navOptions)
    }

    /**
     * Hands the foods picked in the food search to the record screen it was opened from (its photos
     * and foods stay), else opens the record screen with them.
     */
    fun NavController.navigateToRecordFavoriteMeal(dateKey: Long?, foods: List<FoodInfoState.SearchedFood>) {
        if (currentBackStackEntry?.destination?.route != route) navigate(filledRoute(route))
        currentBackStackEntry?.savedStateHandle?.let {
            it[searchedFoodsKey] = foods
            it[recordDateKey] = dateKey
        }
    }

    /**
     * Food camera result: a barcode or food search request opens the search; photos taken from the
     * meal record screen go back to it; otherwise they go to the photo list for review.
     */
    fun navigateToFoodCameraResult(navController: NavController, result: FoodCameraContract.Result) {
        if (result.resultCode != Activity.RESULT_OK) return
        val current = navController.currentBackStackEntry
        when {
            result.requiredSearchFood -> with(SearchFoodDestination) {
                navController.navigateToSearchSingleFood(result.recordDate)
            }

            current?.destination?.route == route -> current.savedStateHandle.let {
                it[imageUriKey] = result.imageUriList
                it[takenDateKey] = result.takenDate
            }

            else -> with(FoodImageListDestination) {
                navController.navigateToFoodCameraListResult(result.imageUriList, result.takenDate, result.recordDate)
            }
        }
    }

    /**
     * The reviewed photos of the photo list open the meal record screen in place of the list (the
     * list has closed itself before it hands them on).
     */
    fun navigateToFoodCameraSingleResult(
        navController: NavController,
        imageUriList: List<Uri>?,
        takenDate: Long?,
        recordDate: Long?,
        requiredSearchFood: Boolean,
    ) {
        if (requiredSearchFood) {
            with(SearchFoodDestination) { navController.navigateToSearchSingleFood(recordDate) }
            return
        }
        navController.navigate(filledRoute(route))
        navController.currentBackStackEntry?.savedStateHandle?.let {
            it[imageUriKey] = imageUriList
            it[takenDateKey] = takenDate
            it[recordDateKey] = recordDate
        }
    }
}
