/*
 * Builds Compose preview inputs for a nutrition page by crossing sample Nutrition values with the
 * two display flags. A sequence builder yields each NutritionPageArgs lazily, with the nutrition
 * sample in the outer loop and showGoal changing fastest.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * Supplies 12 preview cases: every combination of three nutrition samples, two showKcal values
 * and two showGoal values.
 */
class NutritionPagePreviewParameters : PreviewParameterProvider<NutritionPageArgs> {
    /**
     * The getter has no backing field, so each access rebuilds the sample lists and returns a new
     * sequence.
     */
    override val values: Sequence<NutritionPageArgs>
        get() = sequence {
            // The three samples are a default-constructed Nutrition, one with six fields set to
            // zero (protein, saturated fat and sugar keep their defaults), and one with every
            // listed field populated.
            val nutritionOptions = listOf(
                Nutrition(),
                Nutrition(
                    cholesterol_mg = 0f,
                    kcal = 0f,
                    fat_g = 0f,
                    transfat_g = 0f,
                    carbohydrate_g = 0f,
                    salt_mg = 0f,
                ),
                Nutrition(
                    cholesterol_mg = 47.83f,
                    kcal = 913f,
                    fat_g = 40.91f,
                    transfat_g = 8.81f,
                    carbohydrate_g = 309.34f,
                    salt_mg = 1587.8f,
                    protein_g = 278.71f,
                    saturatedfat_g = 47.16f,
                    sugar_g = 85.75f,
                )
            )
            // Feeds showKcal.
            val recList = listOf(true, false)
            // Feeds showGoal, not a field named after meals.
            val lastMealList = listOf(true, false)

            // Yield order for the first sample is (showKcal, showGoal) = (true,true),
            // (true,false), (false,true), (false,false), followed by the next sample, so the fifth
            // value is the zeroed sample with both flags true.
            nutritionOptions.forEach { nutrition ->
                recList.forEach { recIsValid ->
                    lastMealList.forEach { toastIsValid ->
                        yield(
                            NutritionPageArgs(
                                nutrition = nutrition,
                                showKcal = recIsValid,
                                showGoal = toastIsValid,
                            )
                        )
                    }
                }
            }
        }
}
