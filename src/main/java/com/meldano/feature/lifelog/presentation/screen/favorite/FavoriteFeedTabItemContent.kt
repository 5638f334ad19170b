/*
 * Draws one favorite-feed row as lazy-list item content, given the row's index into items. It
 * reads the feed at that index and renders FavoriteFeedItem with the tab type's default icon and
 * routine controls turned on. Both callbacks are wrapped so that each row's taps carry that row's
 * own feed.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.util.composable.conditional
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal class FavoriteFeedTabItemContent(
    private val items: List<FavoriteFeed>,
    private val feedType: FavoritePghdType,
    private val onClickFavoriteFeed: (Long) -> Unit,
    private val onClickRoutine: (FavoriteFeed) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val feed = items[index]
        FavoriteFeedItem(
            feed = feed,
            defaultIcon = feedType.iconId,
            showRoutineButton = true,
            showRoutine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .conditional(
                    condition = index == 0,
                    modifier = { FavoriteFeedTabContentItemPadding(this) },
                ),
            onClick = FavoriteFeedClickById(onClickFavoriteFeed, feed),
            onRoutineClick = FavoriteFeedRoutineClick(onClickRoutine, feed),
        )
    }
}
