/*
 * Adapts a feed-taking routine callback into a no-argument action that passes the feed it was
 * built with.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.data.dto.FavoriteFeed

internal class FavoriteFeedRoutineClick(
    private val onClickRoutine: (FavoriteFeed) -> Unit,
    private val feed: FavoriteFeed,
) : () -> Unit {
    override fun invoke() = onClickRoutine(feed)
}
