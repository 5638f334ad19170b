/*
 * Serves as the finishedPaging callback that PagingRequestCallback passes to loadDiary. It takes a
 * flag telling whether the page went left. It first ends the paging state synchronously, on both
 * the interaction and the view model. It then launches LeftPagingScrollCoroutine, which does the
 * waiting and scrolling off the caller's path. date is the instant the page was requested for, and
 * it becomes the scroll target.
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

internal class PagingLoadCompleteCallback(
    private val interaction: Interaction,
    private val diaryViewModel: DiaryViewModel,
    private val coroutineScope: CoroutineScope,
    private val date: Instant,
    private val spaceWidth: Float,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartLoadedDelegate: State<Boolean>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) : (Boolean) -> Unit {
    override fun invoke(isLeftPaging: Boolean) {
        // paging 완료 콜백, 페이징 상태 해제
        interaction.isPaging.value = false
        // 페이징 비활성화
        diaryViewModel.disablePaging()
        // The flags above are reset on every call. This includes a right page or an unloaded
        // chart, where the launched coroutine returns without scrolling.
        coroutineScope.launch {
            LeftPagingScrollCoroutine(
                isLeftPaging = isLeftPaging,
                interaction = interaction,
                date = date,
                spaceWidth = spaceWidth,
                currentEventList = currentEventList,
                lineChartLoadedDelegate = lineChartLoadedDelegate,
                lineChartStateDelegate = lineChartStateDelegate,
                eventListMapDelegate = eventListMapDelegate,
            ).execute()
        }
    }
}
