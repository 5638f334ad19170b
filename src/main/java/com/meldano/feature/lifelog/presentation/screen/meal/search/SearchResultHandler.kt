/*
 * Handles a food-search UI state. A success passes its food list to the add callback, and an error
 * shows its message as a toast.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.FoodInfoState.SearchedFood

private class SearchResultHandler(
    private val onAddFoods: (List<SearchedFood>) -> Unit,
    private val context: Context,
) {
    suspend operator fun invoke(state: UiState<List<SearchedFood>>) {
        // An error with a null message shows nothing, and any other state is ignored.
        when (state) {
            is UiState.Success -> onAddFoods(state.data)
            is UiState.Error -> state.message?.let { SingleToast.show(context, it) }
            else -> {}
        }
    }
}
