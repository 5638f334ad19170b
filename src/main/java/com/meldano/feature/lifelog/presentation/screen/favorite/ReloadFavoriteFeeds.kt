/*
 * Reloads feeds for favoriteType, which is read from the view model each time the callback is
 * invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal class ReloadFavoriteFeeds(private val viewModel: FavoriteFeedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadFavoriteFeeds(viewModel.favoriteType)
    }
}
