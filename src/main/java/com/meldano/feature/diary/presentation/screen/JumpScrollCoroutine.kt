/*
 * Performs the immediate jump, used when no load has to come first. execute reads the current
 * chart state and event map from their delegates and asks the chart to scroll, animated, to
 * targetDate shifted by additionalScrollOffset, updating currentEventList for now. Unlike the
 * loaded variant it does not wait for a recomposition, because the chart on screen already holds
 * the data.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap

internal class JumpScrollCoroutine(
    private val interaction: Interaction,
    private val targetDate: Instant,
    private val additionalScrollOffset: Float,
    private val now: Instant,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) {
    /**
     * Both delegates are read once here, so the scroll uses whatever chart and map the screen
     * holds when the launched coroutine starts.
     */
    suspend fun execute() {
        // isAnimate = true is passed here only. The loaded variant omits it.
        lineChartStateOf(lineChartStateDelegate).scrollAndUpdateData(
            interaction = interaction,
            targetDate = targetDate,
            isAnimate = true,
            additionalScrollOffset = additionalScrollOffset,
            date = now,
            currentEventList = currentEventList,
            eventListMap = eventListMapOf(eventListMapDelegate)
        )
    }
}
