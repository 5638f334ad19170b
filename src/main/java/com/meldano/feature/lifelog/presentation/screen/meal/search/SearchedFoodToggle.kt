/*
 * Binds the captured view model and context so onToggleSelected can be passed as a one-argument
 * food callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

/**
 * Toggle callback for a searched food. Forwards to `onToggleSelected`.
 */
internal class SearchedFoodToggle(
  private val viewModel: SearchFoodViewModel,
  private val context: Context,
) : (FoodInfoState.SearchedFood) -> Unit {
  /**
   * Each call reuses that same captured pair.
   */
  override fun invoke(food: FoodInfoState.SearchedFood) = onToggleSelected(viewModel, context, food)
}
