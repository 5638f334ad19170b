/*
 * Marks the shared long-press state as ended when the drag that follows a long press finishes.
 */
package com.meldano.foundation.chart.linechart

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.LongPressState

class LineChartLongPressEnd(
    private val interaction: Interaction,
) : () -> Unit {

  override fun invoke() {
    interaction.longPressState.value = LongPressState.END
  }
}
