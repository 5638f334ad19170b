package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

/**
 * Lazy-list item content for a selected food. Renders a
 * `SelectedFoodItem` that toggles the food's selection through
 * the view model on tap.
 */
internal class SelectedFoodItemContent(
  private val items: List<Any?>,
  private val viewModel: SearchFoodViewModel,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    i: Int,
  ) {
    // The cast throws ClassCastException if the captured list holds anything other than
    // SearchedFood.
    val food = items[i] as FoodInfoState.SearchedFood
    // A tap passes this food to toggleSelected.
    SelectedFoodItem(foodItem = food, onToggleSelectFood = viewModel::toggleSelected)
  }
}
