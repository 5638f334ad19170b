package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

/**
 * Turns a per-feed key function into an index-based one by reading items[index] first.
 */
internal class FavoriteFeedsItemKey(
    private val key: (FavoriteFeed) -> Any,
    private val items: List<FavoriteFeed>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
