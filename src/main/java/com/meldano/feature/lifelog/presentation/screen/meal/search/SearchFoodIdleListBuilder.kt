/*
 * Fills a lazy column for the idle food-search list with an optional manual-registration row, one
 * item per searched food, and then a footer. Each item forwards its callbacks to the handlers
 * passed to the constructor. Toggling an item's selection also records an analytics event tagged
 * with the current tab's type.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.foundation.lazy.LazyListScope
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood
import com.meldano.feature.lifelog.presentation.model.SearchFoodTab
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private class SearchFoodIdleListBuilder(
    private val tab: SearchFoodTab,
    private val list: List<SearchedFood>,
    private val navigateFoodRegistration: () -> Unit,
    private val selectableSingle: Boolean,
    private val onAddFoods: (List<SearchedFood>) -> Unit,
    private val onToggleSelected: (SearchedFood) -> Unit,
    private val onClickFoodQuantityInfo: (SearchedFood) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The manual-registration row appears only on the MANUAL tab, and it always comes before
        // the food items.
        if (tab == SearchFoodTab.MANUAL) lazyColumn.item { RegisterManualRow(navigateFoodRegistration) }
        // Items keep the order of the list. An empty list leaves only the optional row and the
        // footer.
        lazyColumn.items(list) { food ->
            SearchedFoodItem(
                state = food,
                onToggleSelected = {
                    onToggleSelected(food)
                    AnalyticsEventType.record_food_search_select.trackWithReceiver(mapOf("type" to tab.type))
                },
                selectableSingle = selectableSingle,
                onAddFoods = { foods -> onAddFoods(foods) },
                onClickFoodQuantityInfo = { onClickFoodQuantityInfo(food) },
            )
        }
        // The footer is added last, so it follows every food item.
        lazyColumn.item { SearchFoodFooter() }
    }
}
