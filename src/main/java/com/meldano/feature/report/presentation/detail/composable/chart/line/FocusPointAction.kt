/*
 * Click action that focuses one chart point, picked by its stored index.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

internal class FocusPointAction(
    private val changeFocused: FocusUpdate,
    private val mutablePoints: List<LineChartPoint>,
    private val index: Int,
) : OuterClick {

    override fun invoke() {
        // The point is looked up at click time, and an out-of-range index throws.
        changeFocused(mutablePoints[index])
    }
}
