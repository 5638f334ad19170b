/*
 * Reports a null content type for every row index, but reading the list still throws on an
 * out-of-range index.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal class FavoriteFeedTabItemContentType(
    private val items: List<FavoriteFeed>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
