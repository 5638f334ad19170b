/*
 * A shared feed callback that accepts a feed and ignores it.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal object FavoriteFeedTabContentFeedIgnored : (FavoriteFeed) -> Unit {
    override fun invoke(feed: FavoriteFeed) = Unit
}
