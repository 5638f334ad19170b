/*
 * Holds the meal record form in Compose snapshot state and builds that state from a saved meal or
 * a favorite meal response. The editable foods list feeds sortedFood, and hasOrder and
 * hasRecommendation are derived from sortedFood, so they recompute when the list changes. Both
 * toState mappers match food-shot results to the response's foods, use a recognized entry where
 * one matches and a searched entry otherwise, then flag the first food for modification tools.
 * toRequest turns the current state back into a MealRecordRequest, and toFavoriteRecordState
 * serializes that request with Moshi.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.squareup.moshi.Moshi
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.meldano.feature.lifelog.data.dto.FavoriteMealRecordResponse
import com.meldano.feature.lifelog.data.dto.FoodRequest
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.data.model.millisToMealGroupType
import com.meldano.shared_feature.lifelog.data.model.toMealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.AfterMealChartData
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import java.time.Instant
import kotlin.time.Duration.Companion.minutes

class RecordMealState(
    val isFromSpeech: Boolean = false,
    val isFromVision: Boolean = false
) {
    /**
     * Set only by MealRecordResponse.toState. It stays null for new and favorite-based states.
     */
    var afterMealChartData: AfterMealChartData? = null
    val mealGroupType = mutableStateOf<MealGroupType?>(null)

    var foods = mutableStateListOf<FoodInfoState>()
    /**
     * The block reads whatever list foods refers to when it runs, so mappers add to the existing
     * list instead of replacing it.
     */
    var sortedFood: State<List<FoodInfoState>> = derivedStateOf {
        foods.setPriority()
    }

    /**
     * Captured at construction as the baseline for isDateChangedByUser.
     */
    private val initialDate = System.currentTimeMillis()

    private var dateState = mutableLongStateOf(initialDate)
    var date: Long
        get() = dateState.longValue
        set(value) {
            dateState.longValue = value
        }

    /**
     * Keys are food-shot result ids and values are image URLs. toRequest sends only the keys.
     */
    var foodShotImageUrls = mutableStateMapOf<Long, String>()

    private var takenDateState = mutableStateOf<Long?>(null)
    var takenDate: Long?
        get() = takenDateState.value
        set(value) {
            takenDateState.value = value
        }

    private var isSetPredictionDateState = mutableStateOf(false)
    var isSetPredictionDate: Boolean
        get() = isSetPredictionDateState.value
        set(value) {
            isSetPredictionDateState.value = value
        }

    private var editingWithSearchFoodState = mutableStateOf<FoodInfoState?>(null)
    var editingWithSearchFood: FoodInfoState?
        get() = editingWithSearchFoodState.value
        set(value) {
            editingWithSearchFoodState.value = value
        }

    private var memoState = mutableStateOf("")
    var memo: String
        get() = memoState.value
        set(value) {
            memoState.value = value
        }

    val hasOrder = derivedStateOf {
        sortedFood.value.any { it.order != null }
    }

    val hasRecommendation = derivedStateOf {
        sortedFood.value.any { it.recommendType != RecommendType.NOT_ANALYZABLE }
    }

    private var errorStateState = mutableStateOf<PghdErrorState?>(null)
    var errorState: PghdErrorState?
        get() = errorStateState.value
        set(value) {
            errorStateState.value = value
        }

    val barcodeFoodImages: List<String>
        get() = foods.filterIsInstance<FoodInfoState.SearchedFood>().mapNotNull { it.imageUrl }

    val recognizedFoods get() = foods.filterIsInstance<FoodInfoState.RecognizedFood>()
    val searchedFood get() = foods.filterIsInstance<FoodInfoState.SearchedFood>()
    val hasFoodShot get() = foodShotImageUrls.isNotEmpty()
    val visibleFoodImage get() = foodShotImageUrls.isNotEmpty() || barcodeFoodImages.isNotEmpty()
    /**
     * True only when date is at least 5 minutes earlier than construction time. For example,
     * creation at 10:00 and a date of 09:54 gives 6 minutes, so true. A later date gives a
     * negative difference, so false.
     */
    val isDateChangedByUser get() = (initialDate - date) >= 5.minutes.inWholeMilliseconds
    val isEmptyFoods get() = foods.isEmpty()
    /**
     * False whenever takenDate is null, because date is never null.
     */
    val isTakenDate get() = takenDate == date

    fun toFavoriteRecordState() = FavoriteRecordState(
        type = FeedItemDataType.MEAL,
        pghdCreateRequest = Moshi.Builder().build().adapter(MealRecordRequest::class.java).toJson(toRequest())
    )

    fun toRequest(): MealRecordRequest {
        // mealGroupType is sent as its enum name, or null if none is chosen.
        return MealRecordRequest(
            mealGroupType = mealGroupType.value?.name,
            startedAt = Instant.ofEpochMilli(date).toString(),
            foodShotImages = foodShotImageUrls.toList().map { it.first },
            memo = memo,
            foods = foods.map {
                // Throws if any food has a null id.
                val id = it.id!!
                // An id of -1, or an id equal to manualFoodId, sends foodId as null. For example,
                // id 42 with manualFoodId 42 sends only manualFoodId 42. Id 7 with manualFoodId
                // null sends foodId 7.
                val rowId = if (id == -1L || id == it.manualFoodId) null else id
                FoodRequest(
                    foodId = rowId,
                    manualFoodId = it.manualFoodId,
                    foodShot = (it as? FoodInfoState.RecognizedFood)?.foodShotResultIndexDto,
                    amount = it.adjustedUnitQuantity?.toFloat(),
                    amountUnit = it.unit,
                    servingTypeQuantity = it.adjustedTypeQuantity?.toFloat()
                )
            }
        )
    }
}

fun MealRecordResponse.toState(
    afterMealChartDataUseCase: CreateAfterMealChartDataUseCase,
    isFromSpeech: Boolean = false,
    isFromVision: Boolean = false,
): RecordMealState {
    // The new state starts with an empty foods list, an empty memo and the current time. The steps
    // below overwrite these from the response.
    val state = RecordMealState(
        isFromSpeech = isFromSpeech,
        isFromVision = isFromVision
    )

    state.mealGroupType.value = mealGroupType?.toMealGroupType()

    val likelyFoodList = mutableListOf<FoodInfoState.RecognizedFood>()

    // Each shot's image is registered once per shot id. Each result is matched to the first
    // response food with the same foodId or manualFoodId, and results with no match are dropped.
    // The index passed on is the result's position within its own shot.
    foodShotResults.forEach { foodShotResult ->
        if (!state.foodShotImageUrls.containsKey(foodShotResult.id)) {
            state.foodShotImageUrls[foodShotResult.id] = foodShotResult.image.url
        }
        likelyFoodList.addAll(
            foodShotResult.results.mapIndexedNotNull { index, resultFromFoodShot ->
                val ingredients = foods.filter {
                    (resultFromFoodShot.foodId != null && it.foodId == resultFromFoodShot.foodId) || (resultFromFoodShot.manualFoodId != null && it.manualFoodId == resultFromFoodShot.manualFoodId)
                }.firstOrNull()

                // distinctBy then removes duplicate ids within one shot only. Duplicates across
                // shots stay in the list, but the lookup below takes the first.
                ingredients?.let { resultFromFoodShot.toRecognizedFood(foodShotResult.id, index, it) }
            }.distinctBy { it.id }.toMutableList()
        )
    }
    // A null memo leaves the default empty string.
    memo?.let {
        state.memo = it
    }

    // also returns the same list instance, so sortedFood keeps tracking it.
    state.foods = state.foods.also { foodStates ->
        foodStates.addAll(
            foods.map {
                // Each response food becomes the first recognized entry whose id equals its foodId
                // or manualFoodId, or else a searched food. The list therefore has one entry per
                // response food, in response order.
                val likelyFood =
                    likelyFoodList.filterIndexed { _, element ->
                        element.id == it.foodId || element.id == it.manualFoodId
                    }.firstOrNull() ?: it.toSearchedFood()

                return@map likelyFood
            }
        )
    }

    // Does nothing when there are no foods.
    state.foods.firstOrNull()?.showModificationTool = true

    // Instant.parse needs an ISO-8601 instant and throws DateTimeParseException otherwise.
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
 * A favorite is re-recorded as a new meal at the current time. The meal group comes from that time
 * and no chart data is built.
 */
fun FavoriteMealRecordResponse.toState(): RecordMealState {
    val state = RecordMealState(
        isFromSpeech = false,
        isFromVision = false
    )

    val currentTime = System.currentTimeMillis()
    state.date = currentTime
    state.mealGroupType.value = MealGroupType.millisToMealGroupType(currentTime)

    val likelyFoodList = mutableListOf<FoodInfoState.RecognizedFood>()

    // Matches shot results to foods the same way as the saved-meal mapping.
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

    // Adds to the existing list, so sortedFood stays attached to it.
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

    // Only the first food shows modification tools. An empty list is left unchanged.
    state.foods.firstOrNull()?.showModificationTool = true

    return state
}
