/*
 * Returns a composable modifier extension that watches vertical drags and, when a drag ends,
 * expands or shrinks the line chart based on the drag's direction and length. The two FloatRef
 * holders are the state shared between the drag callbacks: drag start writes the start Y, each
 * drag move overwrites the end Y, and drag end subtracts the start from the end.
 */
package com.meldano.feature.friend.presentation.screen.following

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.LineChartUtil

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun FriendDiaryFeedDragModifier(
    startDragOffsetY: Ref.FloatRef,
    endDragOffsetY: Ref.FloatRef,
    interaction: Interaction,
    coroutineScope: CoroutineScope,
    lineChartState: State<LineChartState>,
    feedScrollState: LazyListState
) : @Composable Modifier.() -> Modifier = {
    pointerInput(Unit) {
        detectVerticalDragGestures(
            onDragStart = { offset -> startDragOffsetY.element = offset.y },
            onDragEnd = {
                val dragAmount = endDragOffsetY.element - startDragOffsetY.element

                when {
                    // A positive amount means the pointer moved down; for example, with a
                    // threshold of 100, a start of 200 and an end of 350 give 150, which expands
                    // the chart. Drags inside plus or minus the threshold do nothing.
                    dragAmount >= interaction.expandDragAmount -> {
                        with(LineChartUtil) { interaction.expand(lineChartState.value, true) }
                        trackForEventType(
                            eventType = AnalyticsEventType.share_dashboard_graph_swipe_to_expanded
                        )

                        // Scrolls the feed back to its first item after expanding; it runs in the
                        // coroutine scope because scrollToItem suspends.
                        coroutineScope.launch {
                            feedScrollState.scrollToItem(index = 0)
                        }
                    }

                    // An upward drag of at least the threshold shrinks the chart; for example, a
                    // start of 350 and an end of 200 give -150.
                    dragAmount <= -interaction.expandDragAmount -> {
                        with(LineChartUtil) { interaction.shrink() }
                        trackForEventType(
                            eventType = AnalyticsEventType.share_dashboard_graph_swipe_to_shrunken
                        )
                    }
                }
            },
            onVerticalDrag = { change, _ -> endDragOffsetY.element = change.position.y },
        )
    }
}
