/*
 * Handles each drag step after a long press. It marks the long press as in progress and adds the
 * horizontal drag distance to shared state.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.LongPressState

class LineChartDragHandler(
    private val interaction: Interaction,
) : (PointerInputChange, Offset) -> Unit {

  override fun invoke(pointerInputChange: PointerInputChange, amount: Offset) {
    // This is set on every drag event, even when the distance is not added.
    interaction.longPressState.value = LongPressState.IN_PROGRESS
    if (interaction.isLongPressActive.value) {
      val accDragAmount = interaction.accDragAmount
      // Only x is summed: steps of 5 and -2 move the total by 3.
      accDragAmount.value = accDragAmount.value + amount.x
    }
  }
}
