/*
 * Wires the food nutrition detail screen into the navigation graph and passes data to and from
 * neighbouring back stack entries through their SavedStateHandles. A caller opens the screen with
 * navigateToFoodNutritionDetail, which stores the starting UI state on the new entry. While the
 * screen is shown, an edited manual food stored on its own entry under MODIFIED_MANUALFOOD
 * replaces that state. Deletions, edits and favorite changes are written to the previous entry, so
 * the calling screen can read them after this one is popped.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FoodNutritionDetailUiState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import com.meldano.feature.lifelog.presentation.model.ModifiedManualFood
import com.meldano.feature.lifelog.presentation.model.toFoodNutritionState
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.feature.lifelog.presentation.screen.meal.detail.FoodNutritionDetailRoute
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.shared_feature.lifelog.data.model.ManualFood

object FoodNutritionDetailDestination : ModalDestination {
    override val route = "food-nutrition-detail"
    override val showBottomNavigation = false
    const val MODIFIED_MANUALFOOD: String = "modified_manualfood_id"
    const val MODIFIED_FAVORITE_FOOD: String = "modified_favorite_food"

    fun NavGraphBuilder.addFoodNutrientDetailDestination(
        navController: NavController,
        popBack: () -> Unit
    ) {
        animatedComposable(
            destination = FoodNutritionDetailDestination
        ) {

            val context = LocalContext.current
            // Throws if the entry has no state under this key, so the screen can only be opened
            // through navigateToFoodNutritionDetail.
            val currentState =
                checkNotNull(it.savedStateHandle.get<FoodNutritionDetailUiState>(FoodNutritionDetailUiState.KEY))

            val modifiedManualFood = it.savedStateHandle.get<ModifiedManualFood>(MODIFIED_MANUALFOOD)
            // When an edited manual food is present on this entry, a new state is built from it
            // but keeps the caller's canEdit, canDelete and canEditIntakeFields flags; with no
            // edited food or a null manualFood, newState is null.
            val newState =
                modifiedManualFood?.manualFood?.toSearchedFood().let { toSearchedFood ->
                    toSearchedFood?.toFoodNutritionState(
                        currentState.canEdit,
                        currentState.canDelete,
                        currentState.canEditIntakeFields
                    )
                }

            val currentOrUpdatedState = if (newState != null) {
                newState
            } else {
                currentState
            }
            // Runs on both system back and the screen's own back action, so any edited manual food
            // still held on this entry is handed to the previous entry before popping, keyed by
            // foodId or, when that is null, manualFoodId.
            val popFoodNutritionDetail = {
                val pendingManualFood = it.savedStateHandle.get<ModifiedManualFood>(MODIFIED_MANUALFOOD)
                if (pendingManualFood != null) {
                    navController.setManualFoodModified(
                        pendingManualFood.manualFood,
                        currentState.foodId ?: currentState.manualFoodId
                    )
                }
                popBack()
            }

            BackHandler(enabled = true, onBack = popFoodNutritionDetail)
            TrackPageView(AnalyticsEventType.record_food_search_foodinfo_page)
            FoodNutritionDetailRoute(
                state = currentOrUpdatedState,
                onManualFoodDeleted = {
                    navController.currentBackStackEntry?.savedStateHandle?.remove<ModifiedManualFood>(MODIFIED_MANUALFOOD)
                    navController.setManualFoodModified(null)
                },
                onFavoriteChanged = { food ->
                    currentOrUpdatedState.isFavoriteFood = food.isFavorite
                    navController.setFavoriteChanged(food, modifiedManualFood)
                },
                navigateToRequestModification = {
                    val foodId = checkNotNull(currentState.foodId)
                    with(RequestModificationDestination) { navController.navigateToRequestModification(foodId) }
                },
                navigateToModification = {
                    with(RegisterNutritionDestination) {
                        navController.navigateToRegisterNutritionDestination(currentOrUpdatedState.toFoodNutritionState(context))
                    }
                },
                navigateBack = popFoodNutritionDetail
            )
        }
    }

    /**
     * Writes to the entry below the current one; a null manualFood signals deletion to that
     * screen.
     */
    fun NavController.setManualFoodModified(manualFood: ManualFood?, foodId: Long? = null) {
        this.previousBackStackEntry
            ?.savedStateHandle
            ?.set(
                key = MODIFIED_MANUALFOOD,
                value = ModifiedManualFood(manualFood, foodId)
            )
    }

    private fun NavController.setFavoriteChanged(
        modifiedFavoriteFood: ModifiedFavoriteFood,
        manualFood: ModifiedManualFood?
    ) {
        // Keep this screen's modified manual food in sync with the new favorite flag
        manualFood?.let {
            this.currentBackStackEntry
                ?.savedStateHandle
                ?.set(
                    key = MODIFIED_MANUALFOOD,
                    value = ModifiedManualFood(
                        manualFood.manualFood?.copy(isFavoriteFood = modifiedFavoriteFood.isFavorite),
                        manualFood.manualFood?.manualFoodId
                    )
                )
        }
        // The favorite change is always reported to the previous entry, whether or not a manual
        // food was pending.
        this.previousBackStackEntry
            ?.savedStateHandle
            ?.set(
                key = MODIFIED_FAVORITE_FOOD,
                value = modifiedFavoriteFood
            )
    }


    fun NavController.navigateToFoodNutritionDetail(
        foodNutritionDetailUiState: FoodNutritionDetailUiState,
    ) {
        // The state must be set after navigate, because only then is currentBackStackEntry the new
        // detail entry; set earlier, it would land on the caller's entry and the checkNotNull
        // above would throw.
        this.navigate(route = route)
        this.currentBackStackEntry
            ?.savedStateHandle
            ?.set(
                key = FoodNutritionDetailUiState.KEY,
                value = foodNutritionDetailUiState
            )
    }
}
