/*
 * Logs an analytics event for a finished food search, with the selected count converted to a
 * string, then asks the view model for recommendations for the same list. With two foods selected,
 * the event map is count to "2".
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import kotlin.collections.mapOf

internal fun SearchFoodRecommendationsAction(
    selectedFoods: SnapshotStateList<SearchedFood>,
    viewModel: SearchFoodViewModel
) {
    AnalyticsEventType.record_food_search_complete.trackWithReceiver(mapOf("count" to selectedFoods.size.toString()))
    viewModel.getRecommendations(foods = selectedFoods)
}
