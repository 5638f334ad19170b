/*
 * Click handler that reports the inverse of the favorite flag captured when it was built.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

internal class FavoriteToggleAction(
    private val onFavoriteIconClick: (Boolean) -> Unit,
    private val isFavorite: Boolean,
) : () -> Unit {
    override fun invoke() {
        onFavoriteIconClick(!isFavorite)
    }
}
