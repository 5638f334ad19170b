/*
 * Defines the food search tabs.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * Each tab pairs a title resource and an empty-list message resource with its own type string.
 */
enum class SearchFoodTab(
    @StringRes val tabTitle: Int,
    @StringRes val emptyMessage: Int,
    val type: String
) {
    FAVORITE(R.string.food_search_favorite_foods, R.string.food_search_empty_favorite, "favorite"),
    RECENT(R.string.food_search_recent_foods, R.string.food_search_empty_recent, "latest"),
    MANUAL(R.string.food_search_manual_foods, R.string.food_search_empty_manual, "directinput")
}
