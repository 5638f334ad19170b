/*
 * Passes the position of a detected long press to the shared Interaction's onLongPress.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Interaction

class LineChartLongPressHandler(
    private val interaction: Interaction,
) : (Offset) -> Unit {

  override fun invoke(offset: Offset) {
    interaction.onLongPress(offset)
  }
}
