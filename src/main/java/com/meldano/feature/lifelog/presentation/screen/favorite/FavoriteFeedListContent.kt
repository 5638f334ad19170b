/*
 * Fills a LazyColumn from a UiState of favorite records. On success it adds a top spacer, then one
 * selectable item for each record of the chosen type, then a bottom spacer sized from
 * gradientHeight. On error it adds a single NetworkError item wired to the refresh callback. The
 * when has no other branch, so any other state adds no items. Selection lives in the shared
 * snapshot map, keyed by record id, which every item reads and writes.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal class FavoriteFeedListContent(
    private val feeds: UiState<FavoriteRecordResponse>,
    private val feedtype: FavoritePghdType,
    private val feedSelectMap: SnapshotStateMap<Long, Boolean>,
    private val gradientHeight: Float,
    private val onClickRefresh: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        when {
            // feeds is a private val, so the type check smart-casts it and feeds.data can be read
            // directly.
            feeds is UiState.Success -> {
                lazyColumn.item(content = FavoriteFeedEditTopSpacerItem)

                // The when covers every type in FavoritePghdType. A null list for the chosen type
                // becomes empty, so only the two spacers appear. A record counts as selected only
                // when the map holds true for its id, so ids missing from the map show as
                // unselected.
                val feedList = when (feedtype) {
                    FavoritePghdType.MEAL -> feeds.data.meal
                    FavoritePghdType.EXERCISE -> feeds.data.workout
                    FavoritePghdType.MEDICATION -> feeds.data.medication
                    FavoritePghdType.INSULIN -> feeds.data.insulin
                } ?: emptyList()

                // 리스트 아이템들
                lazyColumn.items(feedList) { feedRecord ->
                    SelectableFavoriteFeedItem(
                        feedRecord,
                        isSelcted = feedSelectMap[feedRecord.id] == true,
                        onSelected = { isSelected ->
                            feedSelectMap[feedRecord.id] = isSelected
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                    )
                }

                // 하단 Spacer
                lazyColumn.item {
                    // The height is the gradient height plus 20, in dp. For example, a
                    // gradientHeight of 40 gives a 60.dp spacer, which leaves room below the last
                    // item.
                    Spacer(
                        modifier = Modifier.height(
                            (gradientHeight + 20f).dp,
                        ),
                    )
                }
            }
            feeds is UiState.Error -> {
                lazyColumn.item {
                    // Both branches use the same height and refresh action. Only the non-network
                    // branch passes an explicit unknown-error string.
                    if (feeds.isNetworkError) {
                        NetworkError(
                            modifier = Modifier
                                .height(PAGE_NON_CONTENT_HEIGHT),
                            onRefresh = onClickRefresh,
                        )
                    } else {
                        NetworkError(
                            modifier = Modifier
                                .height(PAGE_NON_CONTENT_HEIGHT),
                            errorMessage = stringResource(com.meldano.common_ui.R.string.unknown_error),
                            onRefresh = onClickRefresh,
                        )
                    }
                }
            }
        }
    }
}
