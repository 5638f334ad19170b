package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.meldano.feature.lifelog.data.dto.FoodRequest
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.AfterMealChartData
import java.time.Instant
import kotlin.time.Duration.Companion.minutes

class RecordMealState(
    val isFromSpeech: Boolean = false,
    val isFromVision: Boolean = false
) {
    /**
     * This is a plain property, not snapshot state, so changing it does not trigger recomposition.
     */
    var afterMealChartData: AfterMealChartData? = null
    val mealGroupType = mutableStateOf<MealGroupType?>(null)

    var foods = mutableStateListOf<FoodInfoState>()
    /**
     * Recomputed when the contents of foods change. hasOrder and hasRecommendation are derived
     * from it.
     */
    var sortedFood: State<List<FoodInfoState>> = derivedStateOf {
        foods.setPriority()
    }

    /**
     * Fixed at construction and used as the baseline for isDateChangedByUser.
     */
    private val initialDate = System.currentTimeMillis()

    private var dateState = mutableLongStateOf(initialDate)
    var date: Long
        get() = dateState.longValue
        set(value) {
            dateState.longValue = value
        }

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
     * Only a move to an earlier time counts. With creation at 10:00, a date of 09:54 gives 6
     * minutes and true, while 10:10 gives a negative gap and false.
     */
    val isDateChangedByUser get() = (initialDate - date) >= 5.minutes.inWholeMilliseconds
    val isEmptyFoods get() = foods.isEmpty()
    /**
     * Requires an exact millisecond match. A null takenDate is never equal.
     */
    val isTakenDate get() = takenDate == date

    fun toRequest(): MealRecordRequest {
        return MealRecordRequest(
            eatTiming = mealGroupType.value?.name,
            eatAt = Instant.ofEpochMilli(date).toString(),
            foodShotImages = foodShotImageUrls.toList().map { it.first },
            memo = memo,
            foods = foods.map {
                // Every food must carry an id here. A null id throws.
                val id = it.id!!
                // No foodId is sent when the id is -1 or equals manualFoodId, so only manualFoodId
                // identifies that food.
                val rowId = if (id == -1L || id == it.manualFoodId) null else id
                FoodRequest(
                    foodId = rowId,
                    manualFoodId = it.manualFoodId,
                    foodShotResultIndex = (it as? FoodInfoState.RecognizedFood)?.foodShotResultIndexDto,
                    unitQuantity = it.adjustedUnitQuantity?.toFloat(),
                    unit = it.unit,
                    typeQuantity = it.adjustedTypeQuantity?.toFloat()
                )
            }
        )
    }
}
