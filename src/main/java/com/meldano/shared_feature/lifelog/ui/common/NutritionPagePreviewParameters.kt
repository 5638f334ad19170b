package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.shared_feature.lifelog.data.model.Nutrition

/**
 * Supplies 12 preview cases: every combination of three nutrition samples, two recIsValid values
 * and two toastIsValid values.
 */
class NutritionPagePreviewParameters : PreviewParameterProvider<NutritionPageArgs> {
    override val values: Sequence<NutritionPageArgs>
        get() = sequence {
            // Samples cover all defaults, the listed fields explicitly zeroed, and large filled-in
            // values, so empty, zero and populated states each get previewed.
            val nutritionOptions = listOf(
                Nutrition(),
                Nutrition(
                    calcium = 0f,
                    cholesterol = 0f,
                    energyBabfst = 0f,
                    fat = 0f,
                    transFat = 0f,
                    vitaminC = 0f,
                    vitaminD = 0f,
                    carbohydrate = 0f,
                    sodium = 0f,
                ),
                Nutrition(
                    calcium = 83.94f,
                    cholesterol = 47.83f,
                    energyBabfst = 913f,
                    fat = 40.91f,
                    transFat = 8.81f,
                    vitaminC = 4.59f,
                    vitaminD = 0.14f,
                    carbohydrate = 309.34f,
                    sodium = 1587.8f,
                    protein = 278.71f,
                    salt = 85.75f,
                    satFat = 47.16f,
                    sugars = 85.75f,
                    iron = 1.88f,
                    zinc = 1.88f,
                    natBabfst = 300f,
                    carbohydrateBabfst = 2300f,
                )
            )
            val recList = listOf(true, false)
            // Feeds toastIsValid, not a field named after meals.
            val lastMealList = listOf(true, false)

            // Nutrition varies slowest, so the previews come grouped by sample.
            nutritionOptions.forEach { nutrition ->
                recList.forEach { recIsValid ->
                    lastMealList.forEach { toastIsValid ->
                        yield(
                            NutritionPageArgs(
                                nutritionData = nutrition,
                                recIsValid = recIsValid,
                                toastIsValid = toastIsValid,
                            )
                        )
                    }
                }
            }
        }
}
