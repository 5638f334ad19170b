/*
 * Builds a list key from both the index and the item at it.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

/** `LazyListScope.itemsIndexed(count, key, ...)` key provider. */
internal class ItemsIndexedKeyFunction(
  private val key: (Int, Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  /**
   * The index must lie within items.
   */
  override fun invoke(i: Int): Any = key(i, items[i])
}
