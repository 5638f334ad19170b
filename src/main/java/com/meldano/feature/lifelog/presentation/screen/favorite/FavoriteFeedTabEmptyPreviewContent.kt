/*
 * Previews FavoriteFeedTabScreen with a Success FavoriteRecordResponse built only from its
 * constructor defaults; every other screen argument keeps its default.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse

internal val FavoriteFeedTabEmptyPreviewContent: @Composable () -> Unit = {
    FavoriteFeedTabScreen(
        favoriteFeeds = UiState.Success(FavoriteRecordResponse())
    )
}
