package com.meldano.feature.lifelog.presentation.model

import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * [FoodInfoState]를 [FoodNutritionDetailUiState]로 변환하는 확장 함수.
 *
 * 사용자가 예측한 음식 또는 식사에 대해 [FoodInfoState.adjustedTypeQuantity]를 수정할 수 있으므로, [Nutrition]에 반영 되어야 함.
 *
 * @param canEdit 서버에 등록 되어있는 음식들 또는 삭제되지 않은 개인 등록 음식은 수정 가능, 그 외의 경우 수정 불가.
 * @param canDelete 개인 등록 음식만 삭제 가능. 외의 경우 삭제 불가.
 */
fun FoodInfoState.toFoodNutritionState(
    canEdit: Boolean? = null,
    canDelete: Boolean? = null,
    canEditIntakeFields: Boolean = true,
): FoodNutritionDetailUiState {
    // adjustedTypeQuantity is text. If it is null or does not parse, nutrition is left unscaled
    // and the original values are used.
    val adjustedQuantity: Float? = adjustedTypeQuantity?.toFloatOrNull()
    val nutrition = if (adjustedQuantity != null) {
        // Per-serving values are multiplied by the quantity, e.g. 10 g carbohydrate at 1.5
        // servings becomes 15 g. kcal comes from adjustedKcal instead of being scaled, and amount
        // becomes null if adjustedUnitQuantity does not parse.
        nutrition.copy(
            carbohydrate_g = nutrition.carbohydrate_g?.times(adjustedQuantity),
            fat_g = nutrition.fat_g?.times(adjustedQuantity),
            kcal = adjustedKcal,
            protein_g = nutrition.protein_g?.times(adjustedQuantity),
            saturatedfat_g = nutrition.saturatedfat_g?.times(adjustedQuantity),
            servingTypeQuantity = adjustedQuantity,
            amount = adjustedUnitQuantity?.toFloatOrNull(),
            sugar_g = nutrition.sugar_g?.times(adjustedQuantity),
            transfat_g = nutrition.transfat_g?.times(adjustedQuantity),
            cholesterol_mg = nutrition.cholesterol_mg?.times(adjustedQuantity),
            salt_mg = nutrition.salt_mg?.times(adjustedQuantity),
        )
    } else null

    // -1L ids become null. When not passed, canDelete defaults to whether a manual id exists and
    // canEdit to the food not being deleted.
    return FoodNutritionDetailUiState(
        foodId = id.takeUnless { it == -1L },
        manualFoodId = manualFoodId.takeUnless { it == -1L },
        foodName = name,
        nutrition = nutrition ?: this.nutrition,
        canDelete = canDelete ?: (manualFoodId != null && manualFoodId != -1L),
        canEdit = canEdit ?: !isManualFoodDeleted,
        canEditIntakeFields = canEditIntakeFields,
        isFavoriteFood = isFavoriteFood ?: false
    )
}
