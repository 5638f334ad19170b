/*
 * Ignores its argument and returns null for every item given.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal object FavoriteFeedsNullKey: (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
