package com.meldano.feature.lifelog.presentation.model

import android.content.Context
import android.os.Parcelable
import com.meldano.feature.lifelog.presentation.composable.servingInfoText
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import kotlinx.parcelize.Parcelize

/**
 * 음식 상세 화면에 펼쳐 보여줄 영양성분 정보 UI 상태.
 *
 * 음식인 경우는 서버 또는 개인 등록 음식 영양성분 정보, 식사인 경우엔 음식들의 합으로 계산.
 * 음식이나 식사 내용에서 사용자의 식사량이 반영된 형태.
 *
 * @property foodId 서버에 등록해 있는 음식 ID. 사용자가 개인 등록한 경우는 음식명과 영양성분 직접 입력.
 * @property foodName 음식명
 * @property nutrition 음식 영양성분 정보
 * @property canDelete 해당 음식의 삭제가 가능한지 여부.
 * @property canEdit 해당 음식의 수정이 가능한지 여부. 서버에 등록 되어 있는 음식 또는 삭제되지 않은 개인 등록 음식만 수정 가능.
 * @property canEditIntakeFields [IntakeUnit] 및 [nutrition.servingTypeQuantity] 수정 가능 여부
 * @property isFavoriteFood 즐겨찾기 여부
 */
@Parcelize
data class FoodNutritionDetailUiState(
    val foodId: Long? = null,
    val manualFoodId: Long? = null,
    val foodName: String,
    val nutrition: Nutrition,
    val canDelete: Boolean = false,
    val canEdit: Boolean = true,
    val canEditIntakeFields: Boolean = true,
    var isFavoriteFood: Boolean = false,
) : Parcelable {

    /**
     * Prefers servingTypeQuantity over servingTypeBaseQuantity, and amount over servingSize, so an
     * adjusted intake shows ahead of the base serving. Each falls back only when the preferred
     * field is null.
     */
    val servingInfo: String?
        get() = nutrition.run {
            servingInfoText(
                type = servingType,
                typeQuantity = servingTypeQuantity?.formatDecimalQuantity()
                    ?: servingTypeBaseQuantity?.formatDecimalQuantity(),
                unit = servingUnit,
                unitQuantity = (amount ?: servingSize)?.toString()
            )
        }

    /**
     * -1L counts as no manual food, the same as null.
     */
    val isManual: Boolean
        get() = manualFoodId != null && manualFoodId != -1L

    /**
     * [FoodNutritionDetailUiState]를 입력하기 위한 바텀 시트에 표시할 [FoodNutritionState]를 반환.
     */
    fun toFoodNutritionState(context: Context): FoodNutritionState =
        with(nutrition) {
            // The constructor does not normalise manualFoodId, so -1L is mapped to null here. The
            // unit is looked up from servingUnit, which is why a Context is needed.
            FoodNutritionState(
                foodId = manualFoodId.takeUnless { it == -1L },
                foodName = foodName,
                intakeAmount = amount ?: servingSize,
                intakeUnit = IntakeUnit.getIntakeUnitBy(servingUnit, context),
                kiloCalories = kcal,
                carbohydrate = carbohydrate_g,
                sugars = sugar_g,
                protein = protein_g,
                fat = fat_g,
                transFat = transfat_g,
                saturatedFat = saturatedfat_g,
                cholesterol = cholesterol_mg,
                sodium = salt_mg,
                enableIntakeFields = canEditIntakeFields,
                servingType = servingType,
                servingTypeQuantity = servingTypeQuantity
            )
        }

    /**
     * [FoodNutritionDetailUiState.isFavoriteFood]의 변경 사항을 담은 [ModifiedFavoriteFood]를 반환.
     */
    fun toModifiedFavoriteFood(): ModifiedFavoriteFood =
        ModifiedFavoriteFood(foodId = foodId, manualFoodId = manualFoodId, isFavorite = isFavoriteFood)

    companion object {
        const val KEY = "food_nutrition_detail_ui_state_key"
    }
}
