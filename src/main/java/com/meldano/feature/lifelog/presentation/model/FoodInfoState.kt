package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.meldano.feature.lifelog.data.dto.FoodShotResultIndexDto
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.Nutrition

import kotlinx.parcelize.Parcelize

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
    /**
     * Plain var, not Compose state, so writes here do not trigger recomposition.
     */
    var isFavoriteFood: Boolean?
    var adjustedTypeQuantity: String?
    var adjustedUnitQuantity: String?
    var adjustedKcal: Float?
    var showModificationTool: Boolean

    /**
     * Identity is only id plus manualFoodId, unlike the generated equals, which compares every
     * constructor property, so two entries of the same food with different quantities still match
     * here.
     */
    fun isSame(other: FoodInfoState): Boolean = id == other.id && manualFoodId == other.manualFoodId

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
        override var adjustedTypeQuantity by mutableStateOf(typeQuantity)
        override var adjustedUnitQuantity by mutableStateOf(unitQuantity)
        override var adjustedKcal by mutableStateOf(kcal)
        /**
         * Selection is also lost on copy or restore from a parcel, coming back as false.
         */
        var isSelected by mutableStateOf(false)
        override var showModificationTool by mutableStateOf(false)
    }

    /**
     * Not Parcelable, unlike SearchedFood, so it cannot go into a Bundle.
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
