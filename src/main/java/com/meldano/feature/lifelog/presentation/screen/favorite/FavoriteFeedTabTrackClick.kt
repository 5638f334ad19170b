/*
 * A suspend action that calls FavoriteFeedTabTracks' trackTabClick extension on the tab type it
 * was built with, leaving the coroutine scope unused.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

import kotlinx.coroutines.CoroutineScope

internal class FavoriteFeedTabTrackClick(
    private val tabType: FavoritePghdType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(FavoriteFeedTabTracks) { tabType.trackTabClick() }
    }
}
