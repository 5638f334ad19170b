/*
 * A second shared no-argument action, and invoking it likewise does nothing.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal object FavoriteFeedTabScreenSecondNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
