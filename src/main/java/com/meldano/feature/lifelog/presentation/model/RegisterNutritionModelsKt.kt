package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * getString turns the intake unit's string resource into text for the request. calorie and
 * totalCalorie both carry kiloCalories.
 */
fun FoodNutritionState.toManualFoodRequest(
    getString: (ResId: Int) -> String,
): ManualFoodRequest {
    return ManualFoodRequest(
        isRequestOfMasterFoodRegistration = requestFoodShotRegister,
        name = foodName,
        nutrition = Nutrition(
            calorie = kiloCalories,
            totalCalorie = kiloCalories,
            carbohydrate = carbohydrate,
            sugars = sugars,
            protein = protein,
            fat = fat,
            transFat = transFat,
            saturatedFat = saturatedFat,
            cholesterol = cholesterol,
            sodium = sodium,
            intake = getString(intakeUnit.displayText),
            serving = intakeAmount,
            servingType = servingType,
            servingTypeQuantity = servingTypeQuantity
        )
    )
}
