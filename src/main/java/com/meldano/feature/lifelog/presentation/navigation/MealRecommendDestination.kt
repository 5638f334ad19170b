/*
 * Registers the meal AI recommendation screen as a modal destination without the bottom bar, and
 * builds the route that opens it for one food id, which reaches the screen as a typed Long
 * argument.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.screen.meal.recommend.MealRecommendRoute

/**
 * 식사 AI 분석: RecommendViewModel reads the food id as a Long under "id".
 */
object MealRecommendDestination : ModalDestination {
    override val route = "meal-recommend?$idArgs={$idArgs}"
    override val showBottomNavigation = false

    fun NavGraphBuilder.addMealRecommendDestination(popBack: () -> Unit) {
        animatedComposable(
            destination = this@MealRecommendDestination,
            arguments = listOf(navArgument(idArgs) { type = NavType.LongType }),
        ) {
            MealRecommendRoute(onClose = popBack)
        }
    }

    fun navigateToMealRecommend(navController: NavController, foodId: Long) {
        // The template is filled by plain text substitution: a foodId of 42 replaces the
        // placeholder with "42", and the declared LongType parses it back to a Long.
        navController.navigate(route.replace("{$idArgs}", foodId.toString()))
    }
}
