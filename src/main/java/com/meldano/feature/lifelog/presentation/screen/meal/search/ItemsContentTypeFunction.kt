/*
 * Turns a list index into a content type for the item stored there.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * Content-type provider for `LazyListScope.items(count, key, contentType, ...)`.
 */
internal class ItemsContentTypeFunction(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * An index outside items throws.
   */
  override fun invoke(i: Int): Any? = contentType(items[i])
}
