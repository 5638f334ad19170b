/*
 * Wraps the favorite-feeds navigation callback as a no-argument action and forwards each call
 * unchanged.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

internal class NavigateToFavoriteFeedsAction(
    private val navigateToFavoriteFeeds: () -> Unit
) : () -> Unit {

    override fun invoke() {
        navigateToFavoriteFeeds()
    }
}
