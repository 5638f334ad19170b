package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.meldano.common_ui.UiState
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.first

/**
 * Scroll that runs after a jump load completes. It does not animate (isAnimate stays false). JumpToTodayAction
 * already clears the selection before loading.
 */
internal class JumpLoadedScrollCoroutine(
    private val diaryViewModel: DiaryViewModel,
    private val interaction: Interaction,
    private val targetDate: Instant,
    private val additionalScrollOffset: Float,
    private val now: Instant,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) {
    suspend fun execute() {
        // The load callback runs before the screen recomposes with the loaded chart and events:
        // until then the delegates hold the chart from before the load (e.g. a longer, paged one),
        // and the loaded chart would be read at its scroll position. So the scroll waits for that
        // recomposition, as the landing does (a failed feed load leaves no event map to wait for).
        snapshotFlow {
            lineChartStateOf(lineChartStateDelegate) === diaryViewModel.lineChartState.value &&
                (diaryViewModel.eventListMap.value as? UiState.Success)?.data
                    .let { it == null || it === eventListMapOf(eventListMapDelegate) }
        }.first { it }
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
