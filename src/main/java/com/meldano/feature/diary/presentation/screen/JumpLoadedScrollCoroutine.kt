package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap

/**
 * Scroll that runs after a jump load completes. It does not animate (isAnimate stays false). JumpToTodayAction
 * already clears the selection before loading.
 */
internal class JumpLoadedScrollCoroutine(
    private val interaction: Interaction,
    private val targetDate: Instant,
    private val additionalScrollOffset: Float,
    private val now: Instant,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) {
    suspend fun execute() {
        // Both delegates are read here, when the coroutine runs after the load callback, not when
        // the jump was requested.
        val lineChartState = lineChartStateOf(lineChartStateDelegate)
        val eventListMap = eventListMapOf(eventListMapDelegate)
        lineChartState.scrollAndUpdateData(
            interaction = interaction,
            targetDate = targetDate,
            additionalScrollOffset = additionalScrollOffset,
            date = now,
            currentEventList = currentEventList,
            eventListMap = eventListMap
        )
    }
}
