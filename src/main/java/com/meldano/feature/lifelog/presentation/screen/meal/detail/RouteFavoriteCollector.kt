/*
 * Collects the results of favorite toggles. On success it reports the current food with its
 * favorite flag flipped and shows the returned message as a toast. Loading, error and other
 * non-success states are ignored.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.FoodNutritionDetailUiState
import com.meldano.feature.lifelog.presentation.model.ModifiedFavoriteFood
import kotlinx.coroutines.flow.FlowCollector

internal class RouteFavoriteCollector(
    private val onFavoriteChanged: (ModifiedFavoriteFood) -> Unit,
    private val context: Context,
    private val uiState: MutableState<FoodNutritionDetailUiState>,
) : FlowCollector<UiState<String>> {
    override suspend fun emit(value: UiState<String>) {
        if (value is UiState.Success) {
            // Report the food with its favorite flag flipped
            onFavoriteChanged(
                uiState.value.toModifiedFavoriteFood().apply {
                    isFavorite = !this.isFavorite
                },
            )
            // The success payload is shown as the toast text.
            SingleToast.show(context, value.data as String)
        }
    }
}
