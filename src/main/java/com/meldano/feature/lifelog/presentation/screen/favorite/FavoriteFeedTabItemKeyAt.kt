/*
 * Adapts a key function over index and feed into an index-only lookup by fetching the feed from
 * items first.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal class FavoriteFeedTabItemKeyAt(
    private val key: (Int, FavoriteFeed) -> Any,
    private val items: List<FavoriteFeed>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
