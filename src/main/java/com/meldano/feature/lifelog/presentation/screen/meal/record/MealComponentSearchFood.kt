/*
 * Handler that sets the bound food item as the editing target, then calls the search callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.FoodInfoState

private class MealComponentSearchFood(
    private val setEditingWithSearchFood: (FoodInfoState) -> Unit,
    private val food: FoodInfoState,
    private val onSearchFood: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        setEditingWithSearchFood(food)
        // This runs only after the editing target is set, and it always passes false.
        onSearchFood(false)
    }
}
