/*
 * Previews FavoriteFeedEditScreen for the MEAL type, fed a Success FavoriteRecordResponse whose
 * meal list holds the feed of each FavoriteFeedItemPreviewProvider value, in provider order.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal val FavoriteFeedEditScreenPreviewContent: @Composable () -> Unit = {
    FavoriteFeedEditScreen(
        uiState = UiState.Success(FavoriteRecordResponse(meal = FavoriteFeedItemPreviewProvider().values.map { it.feed }.toList())),
        type = FavoritePghdType.MEAL
    )
}
