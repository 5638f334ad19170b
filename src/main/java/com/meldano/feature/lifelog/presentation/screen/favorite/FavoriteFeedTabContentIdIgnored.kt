/*
 * A shared id callback that accepts a feed id and discards it.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal object FavoriteFeedTabContentIdIgnored : (Long) -> Unit {
    override fun invoke(feedId: Long) = Unit
}
