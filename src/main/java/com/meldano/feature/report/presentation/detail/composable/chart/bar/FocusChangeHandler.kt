/*
 * Forwards a tapped bar to changeFocused, along with the bar list, focused-bar state and popup x
 * offset it was built with, so it can serve as a one-argument callback.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class FocusChangeHandler(
    private val items: MutableList<VerticalStackedBar>,
    private val focusedItem: MutableState<VerticalStackedBar?>,
    private val popupXOffset: MutableFloatState,
) : (VerticalStackedBar) -> Unit {
    override fun invoke(item: VerticalStackedBar) = changeFocused(items, focusedItem, popupXOffset, item)
}
