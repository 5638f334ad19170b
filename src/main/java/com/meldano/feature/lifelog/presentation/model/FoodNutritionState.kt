/*
 * Holds one food's name, intake and nutrient values as nullable floats, and is Parcelable so it
 * can be passed between Android components, using KEY as its key. It converts to and from a map of
 * NutritionItem to display strings. getValueByNutritionItem turns a field into text, and
 * getFoodNutritionState parses edited text back into a new state. A round trip turns whole numbers
 * into text without a decimal point and turns unparsable text into null.
 */
package com.meldano.feature.lifelog.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodNutritionState(
    val foodId: Long? = null,
    val foodName: String,
    val intakeAmount: Float? = null,
    val intakeUnit: IntakeUnit,
    val kiloCalories: Float? = null,
    val carbohydrate: Float? = null,
    val sugars: Float? = null,
    val protein: Float? = null,
    val fat: Float? = null,
    val transFat: Float? = null,
    val saturatedFat: Float? = null,
    val cholesterol: Float? = null,
    val sodium: Float? = null,
    val requestFoodShotRegister: Boolean = false,
    val enableIntakeFields: Boolean = true,
    val servingType: String? = null,
    val servingTypeQuantity: Float? = null,
) : Parcelable {

    /**
     * The map is rebuilt on every call and covers only the name, the intake amount and the nine
     * nutrient fields. Any other item, such as unit, serving or id, is absent, so the lookup falls
     * back to "".
     */
    private fun getNutrition(): Map<NutritionItem, String> {
        return mapOf(
            NutritionItem.FoodName to foodName,
            NutritionItem.IntakeAmount to intakeAmount.toFormatedString(),
            NutritionItem.Calories to kiloCalories.toFormatedString(),
            NutritionItem.Carbohydrate to carbohydrate.toFormatedString(),
            NutritionItem.Sugars to sugars.toFormatedString(),
            NutritionItem.Protein to protein.toFormatedString(),
            NutritionItem.Fat to fat.toFormatedString(),
            NutritionItem.TransFat to transFat.toFormatedString(),
            NutritionItem.SaturatedFat to saturatedFat.toFormatedString(),
            NutritionItem.Cholesterol to cholesterol.toFormatedString(),
            NutritionItem.Sodium to sodium.toFormatedString(),
        )
    }

    /**
     * A null value becomes an empty string, so an unset field shows as blank rather than "null".
     */
    private fun Float?.toFormatedString(): String {
        return when {
            this == null -> ""
            // Whole values drop the decimal: 12.0f gives "12", while 12.5f fails this test and
            // gives "12.5".
            this % 1 == 0f -> this.toInt().toString()
            else -> this.toString()
        }
    }

    fun getValueByNutritionItem(item: NutritionItem): String {
        return getNutrition()[item] ?: ""
    }

    companion object {
        const val KEY = "food_nutrition_state"
        /**
         * Each numeric entry goes through toFloatOrNull, so a missing key, "" or "abc" becomes
         * null, while a missing name becomes "". enableIntakeFields is always set to true,
         * whatever the caller's previous state held.
         */
        fun getFoodNutritionState(
            id: Long? = null,
            intakeUnit: IntakeUnit,
            requestRegisterFoodShot: Boolean,
            servingType: String?,
            servingTypeQuantity: Float?,
            map: Map<NutritionItem, String>,
        ): FoodNutritionState {
            val foodName = map.get(NutritionItem.FoodName) ?: ""
            val intakeAmount = map.get(NutritionItem.IntakeAmount)?.toFloatOrNull()
            val kiloCalories = map.get(NutritionItem.Calories)?.toFloatOrNull()
            val carbohydrate = map.get(NutritionItem.Carbohydrate)?.toFloatOrNull()
            val sugars = map.get(NutritionItem.Sugars)?.toFloatOrNull()
            val protein = map.get(NutritionItem.Protein)?.toFloatOrNull()
            val fat = map.get(NutritionItem.Fat)?.toFloatOrNull()
            val transFat = map.get(NutritionItem.TransFat)?.toFloatOrNull()
            val saturatedFat = map.get(NutritionItem.SaturatedFat)?.toFloatOrNull()
            val cholesterol = map.get(NutritionItem.Cholesterol)?.toFloatOrNull()
            val sodium = map.get(NutritionItem.Sodium)?.toFloatOrNull()
            return FoodNutritionState(
                foodId = id,
                foodName = foodName,
                intakeAmount = intakeAmount,
                intakeUnit = intakeUnit,
                kiloCalories = kiloCalories,
                carbohydrate = carbohydrate,
                sugars = sugars,
                protein = protein,
                fat = fat,
                transFat = transFat,
                saturatedFat = saturatedFat,
                cholesterol = cholesterol,
                sodium = sodium,
                requestFoodShotRegister = requestRegisterFoodShot,
                enableIntakeFields = true,
                servingType = servingType,
                servingTypeQuantity = servingTypeQuantity
            )
        }
    }
}
