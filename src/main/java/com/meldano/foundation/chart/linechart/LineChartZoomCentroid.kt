/*
 * Records the anchor when a zoom starts. It turns scrolling off and stores the centroid x. It also
 * saves the index and negated start offset of the visible list item under that x into the given
 * state holders.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.meldano.foundation.chart.common.Interaction

class LineChartZoomCentroid(
    private val interaction: Interaction,
    private val isScrollEnabledDelegate: MutableState<Boolean>,
    private val zoomCentroidDelegate: MutableFloatState,
    private val zoomStartIndexDelegate: MutableIntState,
    private val zoomStartOffsetDelegate: MutableIntState,
) : (Float) -> Unit {

  override fun invoke(viewportX: Float) {
    val isScrollEnabled: Boolean = readIsScrollEnabled(isScrollEnabledDelegate)

    // Acts only while scrolling is on, so further starts change nothing until scrolling is turned
    // back on.
    if (isScrollEnabled) {
      writeIsScrollEnabled(isScrollEnabledDelegate, false)
      writeZoomCentroid(zoomCentroidDelegate, viewportX)

      interaction.scrollState.layoutInfo.visibleItemsInfo.forEach { lazyListItemInfo ->
        val index: Int = lazyListItemInfo.index
        val startOffset: Float = lazyListItemInfo.offset.toFloat()
        val endOffset: Float = (startOffset + lazyListItemInfo.size.toFloat())

        // Both bounds are inclusive, so an x on a shared edge matches two items, and the one later
        // in the visible list wins.
        if ((startOffset <= viewportX) && (viewportX <= endOffset)) {
          writeZoomStartIndex(zoomStartIndexDelegate, index)
          // For example, an item starting at 40 px stores -40, and one starting at -15 stores 15.
          // Fractions are truncated.
          writeZoomStartOffset(zoomStartOffsetDelegate, -startOffset.toInt())
        }
      }
    }
  }
}
