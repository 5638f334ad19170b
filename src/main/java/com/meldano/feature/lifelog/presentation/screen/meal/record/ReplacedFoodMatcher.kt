/*
 * Matches the food whose id equals the captured id; a null id matches nothing, unlike the plain
 * equality in ManualFoodIdMatcher.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal class ReplacedFoodMatcher(
    private val toReplacedFoodId: Long?,
) : (FoodInfoState) -> Boolean {
    override fun invoke(it: FoodInfoState): Boolean = toReplacedFoodId != null && it.id == toReplacedFoodId
}
