/*
 * Wraps the scroll that follows a jump load as a no-argument function, which JumpToTodayAction
 * hands to loadDiary as finishedJump. Invoking it launches a coroutine in the given scope that
 * builds a JumpLoadedScrollCoroutine from the same captured values and runs it. Only the State
 * holders are captured, so the chart and event map are read when that coroutine runs, not when the
 * callback is built.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JumpLoadedCallback(
    private val coroutineScope: CoroutineScope,
    private val diaryViewModel: DiaryViewModel,
    private val interaction: Interaction,
    private val targetDate: Instant,
    private val additionalScrollOffset: Float,
    private val now: Instant,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) : () -> Unit {
    override fun invoke() {
        // invoke returns at once; the launched coroutine then waits for the recomposition with the
        // loaded chart, so the caller of finishedJump is never held up by that wait.
        coroutineScope.launch {
            JumpLoadedScrollCoroutine(
                diaryViewModel = diaryViewModel,
                interaction = interaction,
                targetDate = targetDate,
                additionalScrollOffset = additionalScrollOffset,
                now = now,
                currentEventList = currentEventList,
                lineChartStateDelegate = lineChartStateDelegate,
                eventListMapDelegate = eventListMapDelegate,
            ).execute()
        }
    }
}
