/*
 * Builds the meal-recording destination by reading its inputs from the back stack entry's saved
 * state and passing them to RecordMealScreen. Each screen callback is wired to a navigation call
 * on the held NavController. Values that another destination may write back while this entry stays
 * on the stack (image URIs, a modified favorite food, a popup message) are collected as
 * lifecycle-aware state, so a change recomposes the screen. The other values are read once per
 * composition with get. A manual-food result is consumed by removing its key after it is read, and
 * the popup message is removed when confirmed.
 */
package com.meldano.feature.lifelog.presentation.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.presentation.composable.GuidePopupAfterRecordFavorite
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.ModifiedManualFood
import com.meldano.feature.lifelog.presentation.model.toFoodNutritionState
import com.meldano.feature.lifelog.presentation.screen.meal.record.RecordMealScreen

/**
 * Holds the controller used by every navigation callback, and a popBack lambda that is handed
 * through unchanged as the screen's close action.
 */
internal class RecordMealContent(
    private val navController: NavController,
    private val popBack: () -> Unit
) {
    /**
     * Because invoke is an operator, an instance can be called like a composable function, taking
     * the route's animation scope and back stack entry.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Stays null until something stores a list under this key, and the collected state
        // recomposes the screen when one arrives.
        val imageUris = backStackEntry.savedStateHandle.getStateFlow<List<Uri>?>(
            "imageUriKey",
            null
        ).collectAsStateWithLifecycle()

        // These plain reads are not observed, so a later write to these keys is picked up only
        // when this composable recomposes for another reason.
        val takenDate =
            backStackEntry.savedStateHandle.get<Long?>("takenDateKey")
        val recordDateMillis =
            backStackEntry.savedStateHandle.get<Long?>("recordDateKey")
        val searchedFoods =
            backStackEntry.savedStateHandle.get<List<FoodInfoState.SearchedFood>?>(RecordMealDestination.searchedFoodsKey)
        // savedState 에 저장된 식사기록 데이터
        val editedRecord =
            backStackEntry.savedStateHandle.get<MealRecordResponse>(recordKey)
        val modifiedManualFood =
            backStackEntry.savedStateHandle.get<ModifiedManualFood?>(
                "modified_manualfood_id"
            )
        // Observed like imageUris, so a value written to this key updates the screen in place;
        // unlike the manual food, it is never removed here.
        val modifiedFavoriteFood =
            backStackEntry.savedStateHandle.getStateFlow<ModifiedFavoriteFood?>(
                "modified_favorite_food",
                null
            ).collectAsStateWithLifecycle()
        val popupMessage =
            backStackEntry.savedStateHandle.getStateFlow<String?>(
                "popupMessage",
                null
            ).collectAsStateWithLifecycle()

        // 즐겨찾기 기록 가이드
        GuidePopupAfterRecordFavorite(
            popupMessage = popupMessage.value,
            onConfirmed = { backStackEntry.savedStateHandle.remove<String>(RecordFavoriteDestination.popupMessageKey) },
        )

        // 수정된 직접 입력 음식 처리
        LaunchedEffect(key1 = modifiedManualFood) {
            // The effect restarts only when the modified manual food read above changes; the
            // handled value is cleared so it is not applied again.
            if (modifiedManualFood != null) {
                // The value was already captured in modifiedManualFood, so the screen still
                // receives it in this composition; removal only makes a later composition read
                // null.
                backStackEntry.savedStateHandle.remove<ModifiedManualFood>("modified_manualfood_id")
            }
        }

        // Barcode search and single-food search both forward recordDateMillis, which may be null,
        // so the selected record date travels with those navigations.
        RecordMealScreen(
            onClose = popBack,
            onFoodCameraResult = { result ->
                RecordMealDestination.navigateToFoodCameraResult(navController, result)
            },
            onSearchBarcode = { barcode ->
                with(SearchFoodDestination) { navController.navigateToScanBarcodeResult(barcode, recordDateMillis) }
            },
            onSearchFood = {
                with(SearchFoodDestination) { navController.navigateToSearchSingleFood(recordDateMillis) }
            },
            onModifiedSpeechRecord = {
                with(SelectSpeechRecordsDestination) { navController.backToSelectSpeechRecords() }
            },
            onClickNudgingText = { foodId ->
                MealRecommendDestination.navigateToMealRecommend(navController, foodId)
            },
            onClickFoodQuantityInfo = { foodInfo ->
                with(FoodNutritionDetailDestination) {
                    // Opens the nutrition detail read-only, because canEdit and canDelete are both
                    // false.
                    navController.navigateToFoodNutritionDetail(
                        foodInfo.toFoodNutritionState(canEdit = false, canDelete = false)
                    )
                }
            },
            navigateToRecordFavorite = { state ->
                with(RecordFavoriteDestination) { navController.navigateToRecordFavorite(state) }
            },
            navigateToFavoriteFeeds = {
                FavoriteFeedsDestination.navigateToFavoriteFeeds(navController, FavoritePghdType.MEAL)
            },
            imageUriList = imageUris.value,
            takenDate = takenDate,
            recordDate = recordDateMillis,
            searchedFoods = searchedFoods,
            record = editedRecord,
            modifiedManualFood = modifiedManualFood,
            modifiedFavoriteFood = modifiedFavoriteFood.value,
        )
    }

}
