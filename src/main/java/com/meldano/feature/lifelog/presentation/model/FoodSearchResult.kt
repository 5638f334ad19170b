/*
 * Pairs a search query with the searched foods shown for it.
 */
package com.meldano.feature.lifelog.presentation.model

data class FoodSearchResult(
    val query: String,
    val foods: List<FoodInfoState.SearchedFood>,
)
