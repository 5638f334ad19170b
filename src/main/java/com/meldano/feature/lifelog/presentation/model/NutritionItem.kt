/*
 * Enumerates the nutrition fields of a food entry, each bound to the string resource used as its
 * label.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * Declaration order sets each ordinal and the order values() returns, so reordering changes any
 * list built from them.
 */
enum class NutritionItem(@StringRes val title: Int) {
    FoodName(title = R.string.register_nutrition_food_name),
    IntakeAmount(title = R.string.register_nutrition_intake_amount),
    Calories(title = R.string.register_nutrition_calories),
    Carbohydrate(title = R.string.register_nutrition_carbohydrate),
    Sugars(title = R.string.register_nutrition_sugars),
    Protein(title = R.string.register_nutrition_protein),
    Fat(title = R.string.register_nutrition_fat),
    TransFat(title = R.string.register_nutrition_trans_fat),
    SaturatedFat(title = R.string.register_nutrition_saturated_fat),
    Cholesterol(title = R.string.register_nutrition_cholesterol),
    Sodium(title = R.string.register_nutrition_sodium);
}
