/*
 * Resolves a non-null lazy list key by fetching the item at an index and passing it to the given
 * function.
 */
package com.meldano.foundation.chart.linechart

class LineChartItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

  override fun invoke(index: Int): Any {
    val item: Any? = items[index]

    return key(item)
  }
}
