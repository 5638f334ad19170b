/*
 * Maps the manual food entry state onto a ManualFoodRequest, copying each nutrient field across.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * getString resolves a string resource id, so the serving unit is sent as resolved text rather
 * than an id.
 */
fun FoodNutritionState.toManualFoodRequest(
    getString: (ResId: Int) -> String,
): ManualFoodRequest {
    // The single kiloCalories value fills both kcal and servingKcal, and sodium is sent as
    // salt_mg.
    return ManualFoodRequest(
        isRequestOfMasterFoodRegistration = requestFoodShotRegister,
        name = foodName,
        nutrition = Nutrition(
            kcal = kiloCalories,
            servingKcal = kiloCalories,
            carbohydrate_g = carbohydrate,
            sugar_g = sugars,
            protein_g = protein,
            fat_g = fat,
            transfat_g = transFat,
            saturatedfat_g = saturatedFat,
            cholesterol_mg = cholesterol,
            salt_mg = sodium,
            servingUnit = getString(intakeUnit.displayText),
            servingSize = intakeAmount,
            servingType = servingType,
            servingTypeQuantity = servingTypeQuantity
        )
    )
}
