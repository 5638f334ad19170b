/*
 * Item mapping that ignores its input and always returns null.
 */
package com.meldano.foundation.chart.linechart

object LineChartNullItem : (Any?) -> Nothing? {

  override fun invoke(rawItem: Any?): Nothing? {
    return null
  }
}
