/*
 * Previews FavoriteFeedTabScreen in the Success state, with a FavoriteRecordResponse whose meal
 * list is the feed of each FavoriteFeedItemPreviewProvider value.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse

internal val FavoriteFeedTabPreviewContent: @Composable () -> Unit = {
    FavoriteFeedTabScreen(
        favoriteFeeds = UiState.Success(FavoriteRecordResponse(meal = FavoriteFeedItemPreviewProvider().values.map { it.feed }.toList()))
    )
}
