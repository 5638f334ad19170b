/*
 * Repositions the chart after a paging load. It does nothing unless the chart has loaded and the
 * page went left. For a left page it waits until the chart held by the screen starts before date.
 * Then it clears the selection and scrolls to date shifted one spaceWidth left, refreshing
 * currentEventList from the event map read at that moment. A right page leaves the scroll position
 * and selection untouched.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.first

internal class LeftPagingScrollCoroutine(
    private val isLeftPaging: Boolean,
    private val interaction: Interaction,
    private val date: Instant,
    private val spaceWidth: Float,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartLoadedDelegate: State<Boolean>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) {
    suspend fun execute() {
        // Returns before any waiting or selection reset, so an unloaded chart also skips the
        // left-page handling.
        if (!isLineChartLoaded(lineChartLoadedDelegate)) return

        if (isLeftPaging) {
            // The page reaches the chart at the screen's next recomposition: the scroll waits for
            // it (the chart from before the page has no block for the days before date).
            snapshotFlow { lineChartStateOf(lineChartStateDelegate) }.first { it.startDate < date }
            // The selection is reset only on the left path and only after the new chart is in
            // place.
            interaction.resetSelection()
            lineChartStateOf(lineChartStateDelegate).scrollAndUpdateData(
                interaction = interaction,
                targetDate = date,
                additionalScrollOffset = -spaceWidth,
                date = date,
                currentEventList = currentEventList,
                eventListMap = eventListMapOf(eventListMapDelegate)
            )
        }
    }
}
