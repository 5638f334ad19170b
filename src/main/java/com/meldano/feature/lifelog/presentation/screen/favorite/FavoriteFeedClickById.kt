/*
 * Adapts an id-taking click callback into a no-argument action that passes the id of the feed it
 * was built with.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal class FavoriteFeedClickById(
    private val onClickFavoriteFeed: (Long) -> Unit,
    private val feed: FavoriteFeed,
) : () -> Unit {
    override fun invoke() = onClickFavoriteFeed(feed.id)
}
