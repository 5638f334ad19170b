/*
 * Resolves a lazy list content type by fetching the item at an index and passing it to the given
 * function.
 */
package com.meldano.foundation.chart.linechart

class LineChartItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    val item: Any? = items[index]

    return contentType(item)
  }
}
