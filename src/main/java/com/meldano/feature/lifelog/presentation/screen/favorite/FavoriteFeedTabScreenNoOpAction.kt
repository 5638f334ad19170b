/*
 * A shared no-argument action that does nothing when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal object FavoriteFeedTabScreenNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
