/*
 * A shared callback that takes a favorite type and a feed, ignores both and returns Unit.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal object FavoriteFeedTabScreenTypeAndFeedIgnored : (FavoritePghdType, FavoriteFeed) -> Unit {
    override fun invoke(pghdType: FavoritePghdType, feed: FavoriteFeed) = Unit
}
