/*
 * Key function that returns null for any item, so no key is given.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

object MealPredictionItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
