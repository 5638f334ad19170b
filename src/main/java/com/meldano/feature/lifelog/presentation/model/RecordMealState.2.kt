package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.FavoriteMealRecordResponse
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.millisToMealGroupType
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import java.time.Instant

/**
 * Builds edit state from a saved meal. Foods that match a shot result become recognized foods tied
 * to that shot; the rest become searched foods.
 */
fun MealRecordResponse.toState(
    afterMealChartDataUseCase: CreateAfterMealChartDataUseCase,
    isFromSpeech: Boolean = false,
    isFromVision: Boolean = false,
): RecordMealState {
    val state = RecordMealState(
        isFromSpeech = isFromSpeech,
        isFromVision = isFromVision
    )

    state.mealGroupType.value = mealGroupType?.toMealGroupType()

    val likelyFoodList = mutableListOf<FoodInfoState.RecognizedFood>()

    foodShotResults.forEach { foodShotResult ->
        if (!state.foodShotImageUrls.containsKey(foodShotResult.id)) {
            state.foodShotImageUrls[foodShotResult.id] = foodShotResult.image.url
        }
        likelyFoodList.addAll(
            foodShotResult.results.mapIndexedNotNull { index, resultFromFoodShot ->
                val ingredients = foods.filter {
                    (resultFromFoodShot.foodId != null && it.foodId == resultFromFoodShot.foodId) || (resultFromFoodShot.manualFoodId != null && it.manualFoodId == resultFromFoodShot.manualFoodId)
                }.firstOrNull()

                // Results with no matching food are dropped. distinctBy only removes duplicates
                // within one shot, so the same id can still come from two different shots.
                ingredients?.let { resultFromFoodShot.toRecognizedFood(foodShotResult.id, index, it) }
            }.distinctBy { it.id }.toMutableList()
        )
    }
    memo?.let {
        state.memo = it
    }

    // The mapped foods are appended to the list the state already holds. They follow the order of
    // foods, not the order of the shots.
    state.foods = state.foods.also { foodStates ->
        foodStates.addAll(
            foods.map {
                // A recognized entry whose id equals either the food's foodId or its manualFoodId
                // is used in place of the searched form.
                val likelyFood =
                    likelyFoodList.filterIndexed { _, element ->
                        element.id == it.foodId || element.id == it.manualFoodId
                    }.firstOrNull() ?: it.toSearchedFood()

                return@map likelyFood
            }
        )
    }

    // Only the first food shows the modification tool. If there are no foods, nothing is shown.
    state.foods.firstOrNull()?.showModificationTool = true

    // startedAt must be an ISO-8601 instant; any other format makes Instant.parse throw.
    state.date = Instant.parse(startedAt).toEpochMilli()

    state.afterMealChartData =
        afterMealChartDataUseCase.createAfterMealChartData(
            statistics,
            mealRecordGlucoseChart,
            glucoseMessage
        )

    return state
}

/**
 * A favorite carries no time, chart data or speech or vision origin, so it is recorded as a new
 * meal happening now.
 */
fun FavoriteMealRecordResponse.toState(): RecordMealState {
    val state = RecordMealState(
        isFromSpeech = false,
        isFromVision = false
    )

    val currentTime = System.currentTimeMillis()
    state.date = currentTime
    // The meal group comes from the same timestamp as date, so the two always agree.
    state.mealGroupType.value = MealGroupType.millisToMealGroupType(currentTime)

    val likelyFoodList = mutableListOf<FoodInfoState.RecognizedFood>()

    foodShotResults.forEach { foodShotResult ->
        if (!state.foodShotImageUrls.containsKey(foodShotResult.id)) {
            state.foodShotImageUrls[foodShotResult.id] = foodShotResult.image.url
        }
        likelyFoodList.addAll(
            foodShotResult.results.mapIndexedNotNull { index, resultFromFoodShot ->
                val ingredients = foods.filter {
                    (resultFromFoodShot.foodId != null && it.foodId == resultFromFoodShot.foodId) || (resultFromFoodShot.manualFoodId != null && it.manualFoodId == resultFromFoodShot.manualFoodId)
                }.firstOrNull()

                ingredients?.let { resultFromFoodShot.toRecognizedFood(foodShotResult.id, index, it) }
            }.distinctBy { it.id }.toMutableList()
        )
    }
    memo?.let {
        state.memo = it
    }

    state.foods = state.foods.also { foodStates ->
        foodStates.addAll(
            foods.map {
                val likelyFood =
                    likelyFoodList.filterIndexed { _, element ->
                        element.id == it.foodId || element.id == it.manualFoodId
                    }.firstOrNull() ?: it.toSearchedFood()

                return@map likelyFood
            }
        )
    }

    state.foods.firstOrNull()?.showModificationTool = true

    return state
}
