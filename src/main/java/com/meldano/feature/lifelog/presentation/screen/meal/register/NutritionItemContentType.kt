/*
 * Reports a null content type for every list index.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import com.meldano.feature.lifelog.presentation.model.NutritionItem

private class NutritionItemContentType(
    private val items: List<NutritionItem>
) {
    /**
     * Reading items[index] still throws for an index outside the list.
     */
    operator fun invoke(index: Int) = items[index].let { null }
}
