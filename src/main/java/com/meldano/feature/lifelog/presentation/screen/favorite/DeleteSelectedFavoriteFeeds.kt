package com.meldano.feature.lifelog.presentation.screen.favorite

private class DeleteSelectedFavoriteFeeds(private val viewModel: FavoriteFeedViewModel) :
    (Set<Long>) -> Unit {
    override fun invoke(selectedIds: Set<Long>) {
        // Passes the set on as given; an empty set is not filtered here.
        viewModel.deleteFavoriteFeeds(selectedIds)
    }
}
