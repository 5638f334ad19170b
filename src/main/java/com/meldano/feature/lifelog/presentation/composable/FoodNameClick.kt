/*
 * A click action that calls the optional food-name callback, or does nothing when it is null.
 */
package com.meldano.feature.lifelog.presentation.composable

internal class FoodNameClick(
    private val onClickFoodName: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClickFoodName?.invoke()
    }
}
