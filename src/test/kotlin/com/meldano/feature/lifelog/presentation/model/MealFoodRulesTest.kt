/*
 * Checks meal-food rules without any UI: serving scaling by applyTypeQuantity, conversion of a
 * RecordMealState into its FoodRequest list, ranking by setPriority, swapping a recognised food,
 * and the serving label from servingInfoText. Foods are built as Food entries and converted with
 * toSearchedFood, so every rule runs on searched-food state.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.lifelog.data.dto.DetectionResult
import com.meldano.feature.lifelog.data.dto.FoodRequest
import com.meldano.feature.lifelog.presentation.composable.applyTypeQuantity
import com.meldano.feature.lifelog.presentation.composable.servingInfoText
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Rules a meal's foods rest on: servings scale amount and kcal into the saved request, and foods are ranked by score. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MealFoodRulesTest {
    /**
     * Every helper food has a one-serving base of 210 g at 300 kcal, which keeps the scaling easy
     * to trace. Only the id and priorityScore vary.
     */
    private fun food(id: Long, score: Int? = null) = Food(id = id, foodId = id, name = "food $id", priorityScore = score, isFavoriteFood = false,
        nutrition = Nutrition(servingKcal = 300f, kcal = 300f, servingSize = 210f, servingUnit = "g", servingType = "SERVING", servingTypeBaseQuantity = 1f))
        .toSearchedFood()

    @Test
    fun servingsScaleAmountAndKcalAndCustomFoodsAreSentByTheirOwnId() {
        // 1.5 servings of 210 g at 300 kcal: 210 × 1.5 = 315 g and 300 × 1.5 = 450 kcal.
        val rice = food(1).apply { applyTypeQuantity("1.5") }
        assertEquals("315", rice.adjustedUnitQuantity)
        assertEquals(450f, rice.adjustedKcal!!, 0.01f)
        // The manual food has no serving type or serving quantity, so its request carries its own
        // id and a null serving quantity.
        val soup = ManualFood(7, "Soup", "COOKED", Nutrition(servingKcal = 90f, servingSize = 300f, servingUnit = "g"), false).toSearchedFood()

        val state = RecordMealState().apply { foods.addAll(listOf(rice, soup)) }
        assertEquals(
            listOf(FoodRequest(1, -1, null, 315f, "g", 1.5f), FoodRequest(null, 7, null, 300f, "g", null)),
            state.toRequest().foods,
        )
    }

    @Test
    fun foodsAreOrderedByTheirDistinctScoresAndUnorderedWhenAllScoreAlike() {
        // Scores are 45, 20, none and 20. The two foods at 20 share order 1, the food at 45 gets
        // order 2, and the unscored food gets no order.
        val ranked = listOf(food(1, 45), food(2, 20), food(3), food(4, 20)).setPriority()
        assertEquals(listOf(2L to 1, 4L to 1, 1L to 2, 3L to null), ranked.map { it.id to it.order })
        // When every scored food has the same score, none of them gets an order.
        assertEquals(listOf(null, null), listOf(food(5, 20), food(6, 20)).setPriority().map { it.order })
    }

    @Test
    fun aRecognisedFoodSwappedForAnotherKeepsThatFoodsServingAndAlcohol() {
        val rice = Food(id = 1, foodId = 1, name = "Rice", isFavoriteFood = false,
            nutrition = Nutrition(servingSize = 210f, servingUnit = "g", servingType = "SERVING", servingTypeBaseQuantity = 1f))
        val beer = Food(id = 2, foodId = 2, name = "Beer", isFavoriteFood = false, isContainedAlcohol = true,
            nutrition = Nutrition(servingSize = 500f, servingUnit = "ml", servingType = "CAN", servingTypeBaseQuantity = 1f, servingTypeQuantity = 2f, amount = 1000f))
        // A detection result holding only beer keeps the alcohol flag on the recognised food.
        assertTrue(DetectionResult(listOf(beer), 2, null, 10, 10, 0, 0).toRecognizedFood(5, 0)!!.isContainedAlcohol)

        val recognised = DetectionResult(listOf(rice, beer), 1, null, 10, 10, 0, 0).toRecognizedFood(5, 0)!!
        // Beer replaces the recognised food, and the edit must take beer's alcohol flag and
        // serving.
        val swapped = recognised.getEditedFood(recognised.foodShotResultIndexDto, beer.toSearchedFood())
        assertTrue(swapped.isContainedAlcohol)
        val sent = RecordMealState().apply { foods.add(swapped) }.toRequest().foods.single()
        // The request carries beer's amount of 1000 and its 2 servings, not rice's 210 g serving.
        assertEquals(listOf(1000f, 2f), listOf(sent.amount, sent.servingTypeQuantity))
    }

    @Test
    fun aServingWithoutAUnitShowsNoParentheses() {
        // Without a unit, the 210 serving size is dropped along with its parentheses.
        assertEquals("1SERVING", servingInfoText("SERVING", "1", null, "210"))
        assertEquals("1SERVING(210g)", servingInfoText("SERVING", "1", "g", "210"))
    }

    @Test
    fun aUnitOnlyServingWithABlankQuantityShowsTheUnitAlone() {
        // No type and a blank quantity leave only the unit.
        assertEquals("g", servingInfoText(null, null, "g", ""))
    }
}
