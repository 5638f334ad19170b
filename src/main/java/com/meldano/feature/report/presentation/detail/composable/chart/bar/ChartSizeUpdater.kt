/*
 * Stores each measured pixel size as a float Size in shared state, and can be passed wherever an
 * (IntSize) -> Unit callback is expected.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

class ChartSizeUpdater(private val chartSize: MutableState<Size>) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        chartSize.value = size.toSize()
    }
}
