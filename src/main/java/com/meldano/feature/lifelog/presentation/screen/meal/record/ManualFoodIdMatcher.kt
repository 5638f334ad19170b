/*
 * Matches foods whose manualFoodId equals the captured id, so a null id matches only foods whose
 * manualFoodId is also null.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

internal class ManualFoodIdMatcher(
    private val toReplacedFoodId: Long?,
) : (FoodInfoState) -> Boolean {
    override fun invoke(it: FoodInfoState): Boolean = it.manualFoodId == toReplacedFoodId
}
