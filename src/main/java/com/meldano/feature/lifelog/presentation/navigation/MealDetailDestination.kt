/*
 * Registers the meal detail modal without bottom navigation. It can also be opened through
 * createRoute with a meal id. Edit opens the meal record form, and share opens community writing
 * with MEAL. A nudging text opens meal recommendations for a food, and the food quantity info
 * opens nutrition details. Deleting stamps the previous entry with a time before popping.
 */
package com.meldano.feature.lifelog.presentation.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.meldano.common_ui.navigation.ModalDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.lifelog.presentation.model.toFoodNutritionState
import com.meldano.feature.lifelog.presentation.screen.meal.detail.MealDetailScreen
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

/**
 * 식사 상세: opened by navigateToRecordDetail("MEAL") or createRoute; edit opens
 * RecordMealDestination with the record.
 */
object MealDetailDestination : ModalDestination {
    override val route = detailRoute("meal-detail")
    override val showBottomNavigation = false

    /**
     * Fills the {idArgs} placeholder, e.g. mealId 42 puts 42 in its place, then passes the result
     * to filledRoute.
     */
    fun createRoute(mealId: Long): String = filledRoute(route.replace("{$idArgs}", mealId.toString()))

    /**
     * Extension on NavGraphBuilder; the caller supplies deep-link handling and back navigation.
     */
    fun NavGraphBuilder.addMealDetailDestination(
        navController: NavController,
        navigateToCommunityWrite: (String, Long) -> Unit,
        handleDeepLink: (String) -> Unit,
        popBackStack: () -> Unit,
    ) {
        animatedComposable(destination = this@MealDetailDestination, arguments = detailArgs) {
            // onDelete writes the current time under KEY_MEAL_MODIFIED_TIME on the previous entry,
            // so each deletion stores a new value. If there is no previous entry, nothing is
            // written, but the screen still pops.
            MealDetailScreen(
                isSelectable = false,
                onSelectPghd = { _, _ -> },
                onClose = popBackStack,
                onModify = { record -> navController.navigateToModifyRecord(RecordMealDestination.route, record) },
                onDelete = { navController.previousBackStackEntry?.savedStateHandle?.set("KEY_MEAL_MODIFIED_TIME", System.currentTimeMillis()); popBackStack() },
                onShare = { id -> navigateToCommunityWrite(FeedItemDataType.MEAL.name, id) },
                onClickNudgingText = { foodId -> MealRecommendDestination.navigateToMealRecommend(navController, foodId) },
                onClickFoodQuantityInfo = { food ->
                    with(FoodNutritionDetailDestination) {
                        // The food is converted with canEdit and canDelete both false before the
                        // nutrition detail opens.
                        navController.navigateToFoodNutritionDetail(
                            food.toFoodNutritionState(canEdit = false, canDelete = false)
                        )
                    }
                },
                handleDeepLink = handleDeepLink,
            )
        }
    }
}
