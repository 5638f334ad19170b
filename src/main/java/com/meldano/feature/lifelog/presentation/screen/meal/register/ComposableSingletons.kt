/*
 * Holds composable lambdas that render the nutrition registration screen and the unit picker
 * pieces with fixed sample input. Each lambda is stored once in an object-level val, so the same
 * instance is reused, and it builds its content from literals when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.model.FoodNutritionState
import com.meldano.feature.lifelog.presentation.model.IntakeUnit
import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletons {

    object RegisterNutritionScreenKt {
        val lambda1: @Composable () -> Unit = {
            RegisterNutritionScreen()
        }

        /**
         * Fills each field passed here, so the screen is drawn with populated values rather than
         * its defaults.
         */
        val lambda2: @Composable () -> Unit = {
            RegisterNutritionScreen(
                foodNutritionState = FoodNutritionState(
                    name = "점보 햄버거",
                    amount = 212.2f,
                    unit = IntakeUnit.Milligram,
                    calories = 300f,
                    carbohydrate = 50.4f,
                    protein = 33f,
                ),
            )
        }
    }

    object UnitPickerBoxKt {
        val lambda1: @Composable () -> Unit = {
            UnitPickerBox(
                label = "단위",
                selected = "g",
                units = persistentListOf("g", "kcal", "ml"),
                enabled = false,
            )
        }

        /**
         * Each unit becomes a pair of its label and whether it equals "g", so only the first of
         * the three items is marked selected.
         */
        val lambda2: @Composable () -> Unit = {
            SelectorModal(
                title = "단위",
                items = persistentListOf("g", "kcal", "ml").map { it to (it == "g") },
                onClickItem = {},
                onDismissRequest = {},
            )
        }
    }
}
