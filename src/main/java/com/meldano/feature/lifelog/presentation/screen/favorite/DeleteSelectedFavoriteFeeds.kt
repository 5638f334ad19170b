/*
 * Callable wrapper that passes the selected id set straight to the view model's
 * deleteFavoriteFeeds.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal class DeleteSelectedFavoriteFeeds(private val viewModel: FavoriteFeedViewModel) :
    (Set<Long>) -> Unit {
    override fun invoke(selectedIds: Set<Long>) {
        viewModel.deleteFavoriteFeeds(selectedIds)
    }
}
