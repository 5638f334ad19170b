package com.meldano.feature.lifelog.presentation.screen.meal.search

/**
 * Key provider for `LazyListScope.items(count, key, ...)`. Resolves the
 * item at [i] from the captured [items] and returns the key that [key] computes for it.
 */
internal class ItemsKeyFunction(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : (Int) -> Any {
  /**
   * Keys must be unique across the list. An index outside the captured items throws.
   */
  override fun invoke(i: Int): Any = key(items[i])
}
