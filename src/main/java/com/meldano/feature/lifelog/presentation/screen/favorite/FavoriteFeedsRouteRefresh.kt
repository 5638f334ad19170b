/*
 * Wraps the view model as a no-argument callback that reloads favorite feeds on each call.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal class FavoriteFeedsRouteRefresh(
    private val viewModel: FavoriteFeedViewModel
) : (() -> Unit) {
    override operator fun invoke() {
        viewModel.loadFavoriteFeeds()
    }
}
