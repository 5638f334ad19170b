/*
 * Hosts the food search screen as a modal destination and connects its callbacks to other
 * destinations. Callers pass inputs by writing single-select, barcode and record-date values into
 * the new back stack entry's saved state, not through the route, and the composable reads them
 * back. An edited manual food arrives on the same handle as an observed flow and is removed once
 * seen, while an edited favorite food is read directly. Chosen foods go to meal recording after
 * this screen is popped, and tapping a food opens nutrition detail.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.ModifiedManualFood
import com.meldano.feature.lifelog.presentation.model.toFoodNutritionState
import com.meldano.feature.lifelog.presentation.screen.meal.search.SearchFoodScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver

object SearchFoodDestination : ModalDestination {
    override val route: String = "search-food"
    private const val selectableSingleKey = "selectableSingle"
    private const val barcodeKey = "barcode"

    override val showBottomNavigation: Boolean = false
    fun NavGraphBuilder.addSearchFoodDestination(navController: NavController, popBack: () -> Unit) {
        // An entry reached by a plain navigate to the route carries no saved values, so
        // selectableSingle defaults to false and barcode and date are null.
        animatedComposable(
            destination = this@SearchFoodDestination
        ) { backStackEntry ->
            val selectableSingle =
                backStackEntry.savedStateHandle.get<Boolean>(selectableSingleKey) ?: false
            val barcode =
                backStackEntry.savedStateHandle.get<String>(barcodeKey)
            val dateKey =
                backStackEntry.savedStateHandle.get<Long?>("recordDateKey")
            val modifiedManualFoodState =
                backStackEntry.savedStateHandle.getStateFlow<ModifiedManualFood?>("modified_manualfood_id", null)
                    .collectAsStateWithLifecycle()
            val modifiedFavoriteFood =
                backStackEntry.savedStateHandle.get<ModifiedFavoriteFood?>("modified_favorite_food")
            // Keyed on the value, so once a non-null edit has been handed to the screen, the key
            // is removed from the handle rather than left set for later compositions.
            LaunchedEffect(modifiedManualFoodState.value) {
                if (modifiedManualFoodState.value != null) {
                    backStackEntry.savedStateHandle.remove<ModifiedManualFood>("modified_manualfood_id")
                }
            }

            TrackPageView(AnalyticsEventType.record_food_search_page)

            SearchFoodScreen(
                selectableSingle = selectableSingle,
                barcode = barcode,
                onClose = popBack,
                modifiedFavoriteFood = modifiedFavoriteFood,
                modifiedManualFood = modifiedManualFoodState.value,
                onAddFoods = { foods ->
                    if (barcode != null) AnalyticsEventType.record_food_barcode.trackWithReceiver()
                    popBack()
                    with(RecordMealDestination) {
                        // Runs after popBack, so the search screen is already off the stack, and
                        // the record date read from saved state is forwarded.
                        navController.navigateToRecordFavoriteMeal(
                            dateKey = dateKey,
                            foods = foods
                        )
                    }
                }, navigateFoodRegistration = {
                    navController.navigate(RegisterNutritionDestination.route)
                }, navigateToFoodNutrientDetail = { food ->
                    val foodNutritionState = if (selectableSingle) {
                        food.toFoodNutritionState(false, false)
                    } else {
                        food.toFoodNutritionState()
                    }

                    with(FoodNutritionDetailDestination) { navController.navigateToFoodNutritionDetail(foodNutritionState) }
                }
            )
        }
    }

    fun NavController.navigateToScanBarcodeResult(
        barcode: String,
        recordDate: Long?
    ) {
        // Navigate first, because currentBackStackEntry then refers to the new search-food entry
        // and the values land where the composable reads them. Setting them beforehand would write
        // to the previous screen's entry.
        navigate(route)
        currentBackStackEntry?.savedStateHandle?.set("selectableSingle", true)
        currentBackStackEntry?.savedStateHandle?.set(barcodeKey, barcode)
        currentBackStackEntry?.savedStateHandle?.set("recordDateKey", recordDate)

    }

    /**
     * Same handoff as the barcode variant but without a barcode, so the screen opens in
     * single-select mode with only the record date.
     */
    fun NavController.navigateToSearchSingleFood(
        recordDate: Long?,
    ) {
        navigate(route)
        currentBackStackEntry?.savedStateHandle?.set("selectableSingle", true)
        currentBackStackEntry?.savedStateHandle?.set("recordDateKey", recordDate)

    }
}
