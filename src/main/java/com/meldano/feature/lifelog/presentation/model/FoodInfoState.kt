/*
 * Models a food entry in the lifelog feature, either picked from a search or favorites list or
 * recognized in a food photo, and builds these states from data-layer records. Each state keeps
 * the serving values it was built with in read-only fields, plus editable adjusted copies held in
 * Compose state so that quantity edits recompose the UI. Every converter fills the base fields
 * from serving values, then overwrites the adjusted copies with the nutrition's own amount and
 * kcal when they are present. getEditedFood swaps the food shown for a recognized region,
 * setPriority ranks a list by priority score, and toRecognizedFoods turns a photo's detections
 * into recognized foods.
 */
package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.feature.lifelog.data.dto.DetectionResult
import com.meldano.feature.lifelog.data.dto.FoodShot
import com.meldano.feature.lifelog.data.dto.FoodShotResultIndexDto
import com.meldano.shared_feature.lifelog.data.model.FavoriteFood
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import kotlinx.parcelize.Parcelize

/**
 * Read-only members describe the food as built, while the var members are changed in place: order
 * by setPriority, and the adjusted values, favorite flag and modification-tool flag by callers.
 */
sealed interface FoodInfoState {
    val id: Long
    val manualFoodId: Long?
    val name: String
    val isManual: Boolean
    val isManualFoodDeleted: Boolean
    val isContainedAlcohol: Boolean
    val type: String?
    val typeQuantity: String?
    val unit: String?
    val unitQuantity: String?
    val kcal: Float?
    val recommendType: RecommendType
    val priority: Int?
    var order: Int?
    val nutrition: Nutrition
    var isFavoriteFood: Boolean?
    var adjustedTypeQuantity: String?
    var adjustedUnitQuantity: String?
    var adjustedKcal: Float?
    var showModificationTool: Boolean

    /**
     * Identity rests only on id and manualFoodId, so two states with different quantities or names
     * still count as the same; manual foods carry id -1, so only manualFoodId tells them apart.
     */
    fun isSame(other: FoodInfoState): Boolean = id == other.id && manualFoodId == other.manualFoodId

    /**
     * Parcelize writes only primary-constructor properties, so the adjusted values, isSelected and
     * showModificationTool come back at their initial values after restore; data-class copy,
     * equals and hashCode also ignore them.
     */
    @Parcelize
    data class SearchedFood(
        override val id: Long,
        override val manualFoodId: Long?,
        override val name: String,
        override val isManual: Boolean,
        override val isManualFoodDeleted: Boolean = false,
        override val isContainedAlcohol: Boolean = false,
        override val type: String?,
        override val typeQuantity: String?,
        override val unit: String?,
        override val unitQuantity: String?,
        override val kcal: Float?,
        override val recommendType: RecommendType,
        override val priority: Int?,
        override var order: Int?,
        override val nutrition: Nutrition,
        override var isFavoriteFood: Boolean?,
        val imageUrl: String?,
    ) : FoodInfoState, Parcelable {
        /**
         * Adjusted values start equal to the base serving values; the converters below may replace
         * them right after construction.
         */
        override var adjustedTypeQuantity by mutableStateOf(typeQuantity)
        override var adjustedUnitQuantity by mutableStateOf(unitQuantity)
        override var adjustedKcal by mutableStateOf(kcal)
        var isSelected by mutableStateOf(false)
        override var showModificationTool by mutableStateOf(false)
    }

    /**
     * Not Parcelable; x, y, w and h hold the detected region, and foods holds the candidate list
     * for that detection, which is carried over when the food is edited.
     */
    data class RecognizedFood(
        override val id: Long,
        override val manualFoodId: Long?,
        override val name: String,
        override val isManual: Boolean = false,
        override val isManualFoodDeleted: Boolean = false,
        override val isContainedAlcohol: Boolean = false,
        override val type: String?,
        override val typeQuantity: String?,
        override val unit: String?,
        override val unitQuantity: String?,
        override val kcal: Float?,
        override val recommendType: RecommendType,
        override val priority: Int?,
        override var order: Int?,
        override val nutrition: Nutrition,
        override var isFavoriteFood: Boolean?,
        val h: Int,
        val w: Int,
        val x: Int,
        val y: Int,
        val foodShotResultIndexDto: FoodShotResultIndexDto,
        val foods: List<Food>,
    ) : FoodInfoState {
        override var adjustedTypeQuantity by mutableStateOf(typeQuantity)
        override var adjustedUnitQuantity by mutableStateOf(unitQuantity)
        override var adjustedKcal by mutableStateOf(kcal)
        override var showModificationTool by mutableStateOf(false)
    }
}

/**
 * Falls back to foodId when id is -1. isManual is true whenever manualFoodId is not -1; for
 * example, manualFoodId 42 gives a manual food.
 */
fun Food.toSearchedFood(isSelected: Boolean = false): FoodInfoState.SearchedFood =
    FoodInfoState.SearchedFood(
        id = if (this.id != -1L) this.id else foodId,
        manualFoodId = manualFoodId,
        name = name,
        typeQuantity = nutrition.servingTypeBaseQuantity?.formatDecimalQuantity(),
        unit = nutrition.servingUnit,
        unitQuantity = nutrition.servingSize?.toString(),
        kcal = nutrition.servingKcal,
        isManual = manualFoodId != -1L,
        isManualFoodDeleted = isManualFoodDeleted,
        type = nutrition.servingType,
        recommendType = RecommendType.getType(recommendationType),
        priority = priorityScore,
        order = null,
        nutrition = nutrition,
        isFavoriteFood = isFavoriteFood,
        imageUrl = exampleImageUrl,
        isContainedAlcohol = isContainedAlcohol ?: false,
    ).apply {
        // Base fields show per-serving values, and the adjusted fields take the logged amounts
        // from nutrition when they exist; a null amount leaves the serving default from the
        // constructor.
        this.isSelected = isSelected
        nutrition.servingTypeQuantity?.let { adjustedTypeQuantity = it.toFloat().formatDecimalQuantity() }
        // Float.toString keeps a trailing decimal, so an amount of 150 becomes "150.0", unlike the
        // type quantity, which goes through formatDecimalQuantity.
        nutrition.amount?.let { adjustedUnitQuantity = it.toFloat().toString() }
        nutrition.kcal?.let { adjustedKcal = it.toFloat() }
    }

/**
 * id is always -1, so isSame depends on manualFoodId; recommendType is fixed and priority is null,
 * so setPriority gives this food no rank.
 */
fun ManualFood.toSearchedFood(isSelected: Boolean = false): FoodInfoState.SearchedFood =
    FoodInfoState.SearchedFood(
        id = -1L,
        manualFoodId = manualFoodId,
        name = name,
        isManual = true,
        type = nutrition.servingType,
        typeQuantity = nutrition.servingTypeBaseQuantity?.formatDecimalQuantity(),
        unit = nutrition.servingUnit,
        unitQuantity = nutrition.servingSize?.toString(),
        kcal = nutrition.servingKcal,
        recommendType = RecommendType.NOT_ANALYZABLE,
        priority = null,
        order = null,
        nutrition = nutrition,
        isFavoriteFood = isFavoriteFood,
        imageUrl = null,
    ).apply {
        this.isSelected = isSelected
        nutrition.servingTypeQuantity?.let { adjustedTypeQuantity = it.toFloat().formatDecimalQuantity() }
        nutrition.amount?.let { adjustedUnitQuantity = it.toFloat().toString() }
        nutrition.kcal?.let { adjustedKcal = it.toFloat() }
    }

/**
 * A null id becomes -1, and isFavoriteFood is forced to true, since the source is a favorite.
 */
fun FavoriteFood.toSearchedFood(isSelected: Boolean = false): FoodInfoState.SearchedFood =
    FoodInfoState.SearchedFood(
        id = id ?: -1L,
        manualFoodId = manualFoodId,
        name = name,
        isManual = isManualFood,
        typeQuantity = nutrition.servingTypeBaseQuantity?.formatDecimalQuantity(),
        unit = nutrition.servingUnit,
        unitQuantity = nutrition.servingSize?.toString(),
        kcal = nutrition.servingKcal,
        type = nutrition.servingType,
        recommendType = RecommendType.getType(recommendationType),
        priority = priorityScore,
        order = null,
        nutrition = nutrition,
        isFavoriteFood = true,
        imageUrl = exampleImageUrl,
        isContainedAlcohol = isContainedAlcohol ?: false,
        isManualFoodDeleted = false,
    ).apply {
        this.isSelected = isSelected
        nutrition.servingTypeQuantity?.let { adjustedTypeQuantity = it.toFloat().formatDecimalQuantity() }
        nutrition.amount?.let { adjustedUnitQuantity = it.toFloat().toString() }
        nutrition.kcal?.let { adjustedKcal = it.toFloat() }
    }

/**
 * Takes the food's identity and nutrition from newFood but keeps this region's box and candidate
 * list, using the result index passed in. order resets to null, so setPriority has to run again to
 * rank it; showModificationTool starts false.
 */
fun FoodInfoState.RecognizedFood.getEditedFood(
    foodShotResultIndexDto: FoodShotResultIndexDto,
    newFood: FoodInfoState.SearchedFood
): FoodInfoState.RecognizedFood =
    FoodInfoState.RecognizedFood(
        id = newFood.id,
        manualFoodId = newFood.manualFoodId,
        name = newFood.name,
        isManual = newFood.isManual,
        type = newFood.type,
        typeQuantity = newFood.typeQuantity,
        unit = newFood.unit,
        unitQuantity = newFood.unitQuantity,
        kcal = newFood.kcal,
        x = x,
        y = y,
        w = w,
        h = h,
        foodShotResultIndexDto = foodShotResultIndexDto,
        foods = this.foods,
        recommendType = newFood.recommendType,
        priority = newFood.priority,
        order = null,
        nutrition = newFood.nutrition,
        isFavoriteFood = newFood.isFavoriteFood,
        isManualFoodDeleted = newFood.isManualFoodDeleted,
        isContainedAlcohol = newFood.isContainedAlcohol,
    ).apply {
        // Copied after construction because the constructor sets the adjusted values from
        // newFood's base values, which would drop the user's edited quantities.
        adjustedTypeQuantity = newFood.adjustedTypeQuantity
        adjustedUnitQuantity = newFood.adjustedUnitQuantity
        adjustedKcal = newFood.adjustedKcal
    }

// Orders foods by the rank of their distinct priority score; with one group or none, order is cleared.
fun List<FoodInfoState>.setPriority() = this.run {
    // Example: priorities 30, 10, 30 and null give the ranks [10, 30], so the foods get orders 2,
    // 1 and 2, and the food without a priority keeps whatever order it already had.
    val priorities = this
        .mapNotNull { it.priority }
        .distinct()
        .sorted()

    // With zero or one distinct priority, the same list comes back unsorted with every order
    // cleared; otherwise a new sorted list comes back. In both cases order is changed on the
    // shared objects.
    if (priorities.size > 1) {
        this.onEach { foodState ->
            val groupOrder =
                priorities.indexOfFirst { priority -> priority == foodState.priority }
            // Order is the 1-based rank of the food's priority among the distinct values.
            if (groupOrder >= 0) foodState.order = groupOrder + 1
        }.sortedWith(compareBy(nullsLast<Int>()) {
            it.order
        })
    } else {
        this.onEach { foodState ->
            foodState.order = null
        }
    }
}

/**
 * Returns null when there is no selected food; by default that happens when the detection has no
 * candidates.
 */
fun DetectionResult.toRecognizedFood(
    foodShotId: Long,
    foodShotResultIndex: Int,
    selectedFood: Food? = foods.firstOrNull()
): FoodInfoState.RecognizedFood? =
    selectedFood?.run {
        // Picks the first id that is not -1, in the order id, foodId, manualFoodId; for example,
        // id -1 and foodId 7 give 7.
        val id = when {
            selectedFood.id != -1L -> selectedFood.id
            selectedFood.foodId != -1L -> selectedFood.foodId
            else -> selectedFood.manualFoodId
        }

        // isManual is true only when the chosen id equals manualFoodId, which is normally the case
        // when both id and foodId were -1.
        FoodInfoState.RecognizedFood(
            id = id,
            manualFoodId = manualFoodId,
            name = name,
            isManual = id == selectedFood.manualFoodId,
            typeQuantity = nutrition.servingTypeBaseQuantity?.formatDecimalQuantity(),
            unit = nutrition.servingUnit,
            unitQuantity = nutrition.servingSize?.toString(),
            kcal = nutrition.servingKcal,
            type = nutrition.servingType,
            h = h,
            w = w,
            x = x,
            y = y,
            foodShotResultIndexDto = FoodShotResultIndexDto(
                id = foodShotId,
                resultIndex = foodShotResultIndex.toLong()
            ),
            foods = foods,
            recommendType = RecommendType.getType(selectedFood.recommendationType),
            priority = selectedFood.priorityScore,
            order = null,
            nutrition = selectedFood.nutrition,
            isFavoriteFood = selectedFood.isFavoriteFood,
            isContainedAlcohol = selectedFood.isContainedAlcohol ?: false,
        ).apply {
            // Same override as the converters: logged amounts replace the serving defaults when
            // present.
            nutrition.servingTypeQuantity?.let { adjustedTypeQuantity = it.toFloat().formatDecimalQuantity() }
            nutrition.amount?.let { adjustedUnitQuantity = it.toFloat().toString() }
            nutrition.kcal?.let { adjustedKcal = it.toFloat() }
        }
    }

fun FoodShot.toRecognizedFoods(foodShotId: Long): List<FoodInfoState.RecognizedFood> {
    // Indices count every result, including those that produce null, so they can have gaps.
    // distinctBy keeps the first food for each id, so two detections that both resolve to id 7
    // yield one entry.
    return this.results.mapIndexedNotNull { index, detectionResult ->
        detectionResult.toRecognizedFood(foodShotId, index)
    }.distinctBy { it.id }
}
