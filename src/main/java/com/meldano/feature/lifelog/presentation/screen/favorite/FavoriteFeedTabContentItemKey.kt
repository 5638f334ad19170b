/*
 * Keys list items by feed id and ignores the index passed in.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal object FavoriteFeedTabContentItemKey : (Int, FavoriteFeed) -> Any {
    override fun invoke(index: Int, feed: FavoriteFeed): Any = feed.id
}
