/*
 * Passes the position of a tap to the shared Interaction's onTap.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Interaction

class LineChartTapHandler(
    private val interaction: Interaction,
) : (Offset) -> Unit {

  override fun invoke(offset: Offset) {
    interaction.onTap(offset)
  }
}
