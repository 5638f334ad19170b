/*
 * Renders one page of the favorites pager from a single shared UiState that holds all four
 * favorite categories, so each page picks its own slice of the same response. The instance serves
 * as the pager's page-content lambda. For each page index it resolves a FavoritePghdType, selects
 * that type's list, logs a tab event and builds FavoriteFeedTabContent with handlers that call the
 * caller's callbacks and also record analytics. Errors show a retry view that reloads every
 * category at once.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedTabTracks.trackBannerClick
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedTabTracks.trackRoutineClick
import com.meldano.feature.lifelog.presentation.screen.favorite.FavoriteFeedTabTracks.trackTabClick

@OptIn(ExperimentalFoundationApi::class)
internal class FavoriteFeedTabPager(
    private val favoriteFeeds: UiState<FavoriteRecordResponse>,
    private val onClickRoutineButton: (FavoritePghdType, feed: FavoriteFeed) -> Unit,
    private val onClickFavoriteFeed: (FavoritePghdType, recordId: Long) -> Unit,
    private val loadAllFavoriteFeeds: () -> Unit,
    private val onClickEditButton: (FavoritePghdType) -> Unit,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Only Success and Error draw anything; any other UiState leaves the page empty.
        when (favoriteFeeds) {
            is UiState.Success -> {
                // Keyed on page, so the type is recomputed only when this slot shows a different
                // page index.
                val feedTabType = remember(page) { FavoritePghdType.getTabStateBy(page) }
                // Keyed on both the type and the state object, so a new Success result reselects
                // the list even when the page stays the same; the selected list may be null.
                val feeds = remember(feedTabType, favoriteFeeds) {
                    when (feedTabType) {
                        FavoritePghdType.MEAL -> favoriteFeeds.data.meal
                        FavoritePghdType.EXERCISE -> favoriteFeeds.data.workout
                        FavoritePghdType.INSULIN -> favoriteFeeds.data.insulin
                        FavoritePghdType.MEDICATION -> favoriteFeeds.data.medication
                    }
                }

                // Fires when this page's type first enters composition or changes, not on every
                // recomposition.
                LaunchedEffect(feedTabType) {
                    feedTabType.trackTabClick()
                }

                FavoriteFeedTabContent(
                    feedTabType,
                    feeds,
                    { feed ->
                        onClickRoutineButton(feedTabType, feed)
                        // feed.isRoutine is passed as isModify, so an existing routine logs "edit"
                        // and anything else logs "new".
                        feedTabType.trackRoutineClick(feed.isRoutine)
                    },
                    { recordId -> onClickFavoriteFeed(feedTabType, recordId) },
                    {
                        // The flag is false when the list is null or empty.
                        EditItemBar(
                            !feeds.isNullOrEmpty(),
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            onClickEditButton(feedTabType)
                            feedTabType.trackBannerClick()
                        }
                    },
                )
            }

            is UiState.Error -> {
                // Both branches retry through loadAllFavoriteFeeds; only the non-network branch
                // passes the generic unknown-error text.
                if (favoriteFeeds.isNetworkError) {
                    NetworkError(
                        Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                        onRefresh = loadAllFavoriteFeeds,
                    )
                } else {
                    NetworkError(
                        Modifier.height(PAGE_NON_CONTENT_HEIGHT),
                        stringResource(R.string.unknown_error),
                        onRefresh = loadAllFavoriteFeeds,
                    )
                }
            }

            else -> Unit
        }
    }
}
