/*
 * Applies each zoom gesture step to the stored zoom scale, clamped to the chart's zoom limits. It
 * clears the selection whenever the scale changes.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.MutableFloatState
import com.meldano.foundation.chart.common.Interaction

class LineChartZoomScale(
    private val state: LineChartState,
    private val interaction: Interaction,
    private val zoomScaleDelegate: MutableFloatState,
) : (Float) -> Unit {

  override fun invoke(scale: Float) {
    // Ignore tiny scale changes close to 1.0
    if ((scale > 1.0f) && (scale < 1.003f)) {
      return
    }

    if ((scale < 1.0f) && (scale > 0.997f)) {
      return
    }

    val oldScale: Float = readZoomScale(zoomScaleDelegate)
    // The step is mirrored around 1, so a step of 1.1 multiplies by 0.9 and turns 2.0 into 1.8
    // before clamping.
    val nextScale: Float = (oldScale * (1f - scale + 1f)).coerceIn(
        minimumValue = state.zoom.zoomFactorMin,
        maximumValue = state.zoom.zoomFactorMax,
    )

    // At a limit, clamping can leave the value unchanged; then nothing is written and the
    // selection is kept.
    if (readZoomScale(zoomScaleDelegate) != nextScale) {
      writeZoomScale(zoomScaleDelegate, nextScale)
      interaction.resetSelection()
    }
  }
}
