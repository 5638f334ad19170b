/*
 * Sets up tap detection on a pointer scope. Taps and long presses go to handlers that pass their
 * position to one shared Interaction.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.meldano.foundation.chart.common.Interaction

class LineChartTapDetector(
    private val interaction: Interaction,
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(pointerInputScope: PointerInputScope) {
    pointerInputScope.detectTapGestures(
        onLongPress = LineChartLongPressHandler(interaction),
        onTap = LineChartTapHandler(interaction),
    )
  }
}
