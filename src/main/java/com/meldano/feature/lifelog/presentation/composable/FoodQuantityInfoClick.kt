/*
 * A click action that only forwards to the wrapped food quantity info callback.
 */
package com.meldano.feature.lifelog.presentation.composable

internal class FoodQuantityInfoClick(
    private val onClickFoodQuantityInfo: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickFoodQuantityInfo()
    }
}
