/*
 * Draws one favorite feed row in a lazy list. It looks up the feed at the given index and hands it
 * to FavoriteFeedItem, and the shared feedType supplies both the fallback icon and the type
 * reported on click.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal class FavoriteFeedsItemContent(
    private val items: List<FavoriteFeed>,
    private val feedType: FavoritePghdType,
    private val onClickFavoriteFeed: (FavoritePghdType, Long) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(itemIndex: Int) {
        // itemIndex must be a valid index into items, or this lookup throws.
        val favoriteFeed = items[itemIndex]
        // Routine controls are always off here. A click reports feedType with this feed's id.
        FavoriteFeedItem(
            feed = favoriteFeed,
            defaultIcon = feedType.iconId,
            showRoutineButton = false,
            showRoutine = false,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            onClick = {
                onClickFavoriteFeed(feedType, favoriteFeed.id)
            }
        )
    }
}
