/*
 * Previews FavoriteFeedsScreen on the MEAL type with a Success state holding the provider's feeds
 * as the meal list; goToDetail, onTypeSelected and goToEdit are no-ops, so taps and type changes
 * do nothing.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal val FavoriteFeedsScreenPreviewContent: @Composable () -> Unit = {
    FavoriteFeedsScreen(
        type = FavoritePghdType.MEAL,
        uiState = UiState.Success(FavoriteRecordResponse(meal = FavoriteFeedItemPreviewProvider().values.map { it.feed }.toList())),
        goToDetail = { },
        onTypeSelected = { _, _ -> },
        goToEdit = { }
    )
}
