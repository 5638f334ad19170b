package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * Lazy-list item content for the search-result list.
 * Renders a `SearchedFoodItem`, plus a food-registration guide row after
 * the item at `selfRegistrationGuidePosition - 1` or after the
 * last item when the result page is short (`searchResults.size < 20 &&
 * i == searchResults.lastIndex`).
 *
 * Constructor captures the items list plus the dependencies the body
 * needs to drive selection, navigation, and analytics.
 */
internal class SearchedFoodItemContent(
  private val items: List<Any?>,
  private val searchResultQuery: String,
  private val selectableSingle: Boolean,
  private val onAddFoods: (List<FoodInfoState.SearchedFood>) -> Unit,
  private val selfRegistrationGuidePosition: Int,
  private val searchResults: List<FoodInfoState.SearchedFood>,
  private val navigateFoodRegistration: () -> Unit,
  private val viewModel: SearchFoodViewModel,
  private val context: Context,
  private val navigateToFoodNutrientDetail: (FoodInfoState.SearchedFood) -> Unit,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    i: Int,
  ) {
    // The cast throws if items holds anything other than SearchedFood at index i.
    val food = items[i] as FoodInfoState.SearchedFood
    // Selection first toggles through onToggleSelected, then records a list-type select event.
    // remember keeps the onAddFoods wrapper the same instance until onAddFoods itself changes.
    SearchedFoodItem(
      state = food,
      query = searchResultQuery,
      onToggleSelected = {
        onToggleSelected(viewModel, context, food)
        AnalyticsEventType.record_food_search_select.trackWithReceiver(mapOf("type" to "list"))
      },
      selectableSingle = selectableSingle,
      onAddFoods = remember(onAddFoods) { { foods: List<FoodInfoState.SearchedFood> -> onAddFoods(foods) } },
      onClickFoodQuantityInfo = { navigateToFoodNutrientDetail(food) },
    )
    // The guide sits under item selfRegistrationGuidePosition - 1; for example, position 5 puts it
    // under index 4. With fewer than 20 results it also follows the last item. When both
    // conditions match the same index, the guide is still drawn only once.
    if (selfRegistrationGuidePosition == i + 1 ||
      (searchResults.size < 20 && searchResults.lastIndex == i)
    ) {
      FoodRegistrationGuide(Modifier.background(VCTheme.colors.surface99), navigateFoodRegistration)
    }
  }
}
