/*
 * Adapts a per-feed content-type function to the index-based form by reading items[index] first.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal class FavoriteFeedsItemContentType(
    private val contentType: (FavoriteFeed) -> Any?,
    private val items: List<FavoriteFeed>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
