package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * `LazyListScope.itemsIndexed(count, key, contentType, ...)` content type
 * provider that always returns null (i.e., the default content type).
 */
internal class ItemsIndexedNullContentType(
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? {
    // The lookup still throws for an out-of-range index, even though its value is discarded.
    items[i]
    return null
  }
}
