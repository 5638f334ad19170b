/*
 * A predicate that matches items for which the captured food's isSame returns true, with the
 * captured food as receiver.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal class FoodSameAsMatcher(
    private val food: FoodInfoState,
) : (FoodInfoState) -> Boolean {
    override fun invoke(it: FoodInfoState): Boolean = food.isSame(it)
}
