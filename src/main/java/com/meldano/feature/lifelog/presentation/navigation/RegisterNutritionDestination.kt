/*
 * Registers the nutrition-registration modal and passes it a FoodNutritionState through the saved
 * state of the entry created by navigation. A manually registered food is handed on to
 * FoodNutritionDetailDestination.setManualFoodModified on the same controller.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.screen.meal.register.RegisterNutritionRoute

object RegisterNutritionDestination : ModalDestination {

    override val route: String = "register-nutrition"

    override val showBottomNavigation: Boolean = false

    fun NavGraphBuilder.addRegisterNutritionDestination(
        navController: NavController,
        popBack: () -> Unit
    ) {
        animatedComposable(RegisterNutritionDestination) { navBackStackEntry ->
            val state = navBackStackEntry.savedStateHandle.get<FoodNutritionState>("food_nutrition_state")
            RegisterNutritionRoute(
                initialState = state,
                onClose = popBack,
                onManualFoodRegistered = {
                    with(FoodNutritionDetailDestination) { navController.setManualFoodModified(it) }
                }
            )
        }
    }

    fun NavController.navigateToRegisterNutritionDestination(state: FoodNutritionState) {
        navigate(route)
        // Runs after navigate so the state lands on the newly pushed entry that the graph block
        // reads.
        currentBackStackEntry?.savedStateHandle?.set("food_nutrition_state", state)
    }
}
