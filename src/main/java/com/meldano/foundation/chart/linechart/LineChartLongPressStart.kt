/*
 * Marks the shared long-press state as started when a drag begins after a long press. The touch
 * position is ignored.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.LongPressState

class LineChartLongPressStart(
    private val interaction: Interaction,
) : (Offset) -> Unit {

  override fun invoke(offset: Offset) {
    interaction.longPressState.value = LongPressState.START
  }
}
