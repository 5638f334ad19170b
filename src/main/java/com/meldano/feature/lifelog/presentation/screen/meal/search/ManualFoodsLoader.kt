package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * Loads the manually registered foods through the view model.
 */
internal class ManualFoodsLoader(
  private val viewModel: SearchFoodViewModel,
) : () -> Unit {
  /**
   * Takes no arguments, so it fits wherever a () -> Unit callback is expected.
   */
  override fun invoke() = viewModel.getManualFoods()
}
