/*
 * Supplies the food search entry for the log selection grid by passing the search icon, the food
 * search label and a click handler to SelectLogItem.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.SearchFoodDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class FoodSearchItem(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyGridItemScope
    ) {
        SelectLogItem(
            imageResId = R.drawable.ic_24_search,
            textResId = R.string.food_search,
            onClick = {
                trackForEventType(AnalyticsEventType.record_foodsearch)
                navigateToDestination.invoke(SearchFoodDestination)
            }
        )
    }
}
