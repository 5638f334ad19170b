/*
 * Sets up zoom detection on a pointer scope with three handlers that share the same state holders.
 * When a zoom starts, LineChartZoomCentroid turns scrolling off and records the anchor item. Each
 * gesture update goes to LineChartZoomScale, which changes the stored zoom scale and clears the
 * selection. When the zoom ends, LineChartScrollEnable turns scrolling back on. The scroll flag
 * links the steps: the centroid step acts only while scrolling is on, so one anchor is recorded
 * per gesture until the end step restores scrolling.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.detectZoom

class LineChartZoomDetector(
    private val interaction: Interaction,
    private val isScrollEnabledDelegate: MutableState<Boolean>,
    private val zoomCentroidDelegate: MutableFloatState,
    private val zoomStartIndexDelegate: MutableIntState,
    private val zoomStartOffsetDelegate: MutableIntState,
    private val state: LineChartState,
    private val zoomScaleDelegate: MutableFloatState,
) : suspend (PointerInputScope) -> Unit {

  override suspend fun invoke(pointerInputScope: PointerInputScope) {
    pointerInputScope.detectZoom(
        onZoomStart = LineChartZoomCentroid(
            interaction = interaction,
            isScrollEnabledDelegate = isScrollEnabledDelegate,
            zoomCentroidDelegate = zoomCentroidDelegate,
            zoomStartIndexDelegate = zoomStartIndexDelegate,
            zoomStartOffsetDelegate = zoomStartOffsetDelegate,
        ),
        onZoomEnd = LineChartScrollEnable(isScrollEnabledDelegate),
        onGesture = LineChartZoomScale(
            state = state,
            interaction = interaction,
            zoomScaleDelegate = zoomScaleDelegate,
        ),
    )
  }
}
