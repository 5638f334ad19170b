/*
 * Turns scrolling back on at the end of a zoom. It writes only when scrolling is off, which avoids
 * a redundant state write.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.MutableState

class LineChartScrollEnable(
    private val isScrollEnabledDelegate: MutableState<Boolean>,
) : () -> Unit {

  override fun invoke() {
    val isScrollEnabled: Boolean = readIsScrollEnabled(isScrollEnabledDelegate)
    if (!isScrollEnabled) {
      writeIsScrollEnabled(isScrollEnabledDelegate, true)
    }
  }
}
