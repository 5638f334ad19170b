/*
 * Sets up long-press-then-drag detection on a pointer scope. The start, drag and end callbacks all
 * share one Interaction, so drag updates see the state the start handler set.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.input.pointer.PointerInputScope
import com.meldano.foundation.chart.common.Interaction

class LineChartDragDetector(
    private val interaction: Interaction,
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(pointerInputScope: PointerInputScope) {
    pointerInputScope.detectDragGesturesAfterLongPress(
        onDragStart = LineChartLongPressStart(interaction),
        onDragEnd = LineChartLongPressEnd(interaction),
        onDrag = LineChartDragHandler(interaction),
    )
  }
}
