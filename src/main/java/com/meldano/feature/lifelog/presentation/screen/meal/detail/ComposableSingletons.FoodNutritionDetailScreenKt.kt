/*
 * Holds two composable lambdas that render FoodNutritionDetailScreen from fixed sample data; both
 * build the same Nutrition and food name, and they differ only in the state's second argument and
 * its four boolean flags.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.model.FoodNutritionDetailUiState
import com.meldano.shared_feature.lifelog.data.model.Nutrition

internal object `ComposableSingletons$FoodNutritionDetailScreenKt` {
  internal val lambda_1: @Composable () -> Unit = {
    // Sample nutrition values; fields after the last one given keep their defaults
    val nutritions = Nutrition(null, null, 224.0f, 20.0f, 0.0f, 200.0f, null,
        200.0f, "인분", "", 1.0f, "g", null, 100.0f, 0.0f, 0.0f, 0.0f, 200.0f)
    FoodNutritionDetailScreen(FoodNutritionDetailUiState(1000L, 1L, "치즈감자튀김", nutritions, true, false, false, false))
  }

  /**
   * Uses null instead of 1L for the second argument, and only the last flag is true, where
   * lambda_1 sets only the first.
   */
  internal val lambda_2: @Composable () -> Unit = {
    val nutritions = Nutrition(null, null, 224.0f, 20.0f, 0.0f, 200.0f, null,
        200.0f, "인분", "", 1.0f, "g", null, 100.0f, 0.0f, 0.0f, 0.0f, 200.0f)
    FoodNutritionDetailScreen(FoodNutritionDetailUiState(1000L, null, "치즈감자튀김", nutritions, false, false, false, true))
  }
}
