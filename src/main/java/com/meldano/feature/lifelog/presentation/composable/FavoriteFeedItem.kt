/*
 * Supplies the favorite feed entry for the log selection grid by passing the bookmark icon, the
 * favorite feed label and a click handler to SelectLogItem.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.meldano.common_ui.R
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.FavoriteFeedTabDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal class FavoriteFeedItem(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyGridItemScope
    ) {
        SelectLogItem(
            imageResId = R.drawable.ic_24_bookmark,
            textResId = R.string.favorite_feed,
            onClick = {
                trackForEventType(AnalyticsEventType.record_favorite)
                navigateToDestination.invoke(FavoriteFeedTabDestination)
            }
        )
    }
}
