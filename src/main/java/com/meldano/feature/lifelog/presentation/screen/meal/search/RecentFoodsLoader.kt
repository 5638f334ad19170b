package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * Loads the recently-used foods through the view model.
 */
internal class RecentFoodsLoader(
  private val viewModel: SearchFoodViewModel,
) : () -> Unit {
  /**
   * Takes no arguments, so it fits wherever a () -> Unit callback is expected.
   */
  override fun invoke() = viewModel.getRecentFoods()
}
