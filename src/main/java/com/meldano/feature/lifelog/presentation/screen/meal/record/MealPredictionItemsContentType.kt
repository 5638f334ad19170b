/*
 * Maps a list index to the content type of the Long stored at that index.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

class MealPredictionItemsContentType(
    private val contentType: (Long) -> Any?,
    private val items: List<Long>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
