/*
 * Runs at the end of a drag and compares the vertical distance between the recorded start and end
 * positions with the interaction's threshold to expand or shrink the line chart. Both float
 * references are filled elsewhere, for example the start by DragOffsetRecorder, and must hold the
 * current drag's values before this runs.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ExpandShrinkDragHandler(
    private val endDragOffsetY: Ref.FloatRef,
    private val startDragOffsetY: Ref.FloatRef,
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartState: State<LineChartState>,
    private val feedScrollState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // Positive means the drag moved down. For example, start 100 and end 250 give 150, which
        // expands the chart when the threshold is 120. Any distance inside the threshold either
        // way does nothing.
        val dragOffset = endDragOffsetY.element - startDragOffsetY.element
        if (dragOffset >= interaction.expandDragAmount) {
            with(LineChartUtil) { interaction.expand(lineChartState.value) }
            trackForEventType(AnalyticsEventType.diary_graph_swipe_to_expanded)
            // Scrolls the feed back to its first item after expanding, inside a coroutine because
            // scrollToItem suspends.
            coroutineScope.launch {
                feedScrollState.scrollToItem(0)
            }
        } else if (dragOffset <= -interaction.expandDragAmount) {
            with(LineChartUtil) { interaction.shrink() }
            trackForEventType(AnalyticsEventType.diary_graph_swipe_to_shrunken)
        }
    }
}
