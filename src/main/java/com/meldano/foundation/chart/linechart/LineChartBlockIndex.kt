/*
 * Maps a chart block to its index, returned as an untyped value.
 */
package com.meldano.foundation.chart.linechart

import com.meldano.foundation.chart.common.Block

object LineChartBlockIndex : (Block) -> Any? {

  override fun invoke(block: Block): Any? {
    return block.index
  }
}
