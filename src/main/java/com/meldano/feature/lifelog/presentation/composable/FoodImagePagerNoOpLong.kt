/*
 * A reusable no-op handler that takes a Long id and ignores it.
 */
package com.meldano.feature.lifelog.presentation.composable

internal object FoodImagePagerNoOpLong : (Long) -> Unit {
    override fun invoke(p1: Long) = Unit
}
