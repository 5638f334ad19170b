/*
 * Turns an index into the key computed for items[index], as index-based keyed lists need.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

class MealPredictionItemsKey(
    private val key: (Long) -> Any,
    private val items: List<Long>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
