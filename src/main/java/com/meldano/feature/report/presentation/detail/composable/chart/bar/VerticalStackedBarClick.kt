/*
 * Click callback that passes its bar to changeFocused, doing nothing when the bar is null.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

class VerticalStackedBarClick(
    private val item: VerticalStackedBar?,
    private val changeFocused: (VerticalStackedBar) -> Unit,
) : () -> Unit {
    override fun invoke() {
        item?.let { changeFocused(it) }
    }
}
