/*
 * Takes a date and decides whether to start a paging load. Only when no paging is in progress and
 * the date falls before today's midnight does it call loadDiary with PAGING. It passes a start
 * callback and a completion callback that share the scope, chart delegates and event list. The
 * same date flows into PagingLoadCompleteCallback as the later scroll target. Every call, whether
 * or not a load starts, ends by refreshing the last CGM reading.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope

// paging 요청 콜백
internal class PagingRequestCallback(
    private val diaryViewModel: DiaryViewModel,
    private val isPagingDelegate: State<Boolean>,
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartLoadedDelegate: State<Boolean>,
    private val spaceWidth: Float,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) : (Instant) -> Unit {
    /**
     * Nothing here suspends, so this returns as soon as loadDiary and the refresh return; any
     * scrolling happens later in launched coroutines.
     */
    override fun invoke(date: Instant) {
        // 페이징 중이 아닐 때만
        if (!isPagingOf(isPagingDelegate)) {
            // 오늘 00:00 자정 이전인 경우만 페이징 가능
            if (date < midnightInstant()) {
                // A date exactly at midnight is rejected. Each accepted request builds fresh
                // callbacks that capture this date, so its completion scrolls to the date of the
                // request that started it.
                diaryViewModel.loadDiary(
                    loadingState = DiaryLoadingState.PAGING,
                    date = date,
                    startedPaging = PagingStartCallback(
                        interaction = interaction,
                        coroutineScope = coroutineScope,
                        lineChartLoadedDelegate = lineChartLoadedDelegate,
                    ),
                    finishedPaging = PagingLoadCompleteCallback(
                        interaction = interaction,
                        diaryViewModel = diaryViewModel,
                        coroutineScope = coroutineScope,
                        date = date,
                        spaceWidth = spaceWidth,
                        currentEventList = currentEventList,
                        lineChartLoadedDelegate = lineChartLoadedDelegate,
                        lineChartStateDelegate = lineChartStateDelegate,
                        eventListMapDelegate = eventListMapDelegate,
                    ),
                )
            }
        }
        // 마지막 CGM 측정값 갱신
        diaryViewModel.updateLastCgmReading()
    }
}
