/*
 * Turns a lazy-list index into a key by passing both the index and the item at that index to the
 * supplied key function.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import com.meldano.feature.lifelog.presentation.model.NutritionItem

private class NutritionItemKeyAt(
    private val key: (Int, NutritionItem) -> Any,
    private val items: List<NutritionItem>
) {
    operator fun invoke(index: Int) = key(index, items[index])
}
