/*
 * Handles the jump to today. It derives three values once: a midnight anchor, a scroll target from
 * the current instant, and a left offset. Then it clears the chart selection and picks a path by
 * the date the chart currently shows. The near path launches JumpScrollCoroutine directly. The far
 * path calls loadDiary with JUMP and passes a JumpLoadedCallback carrying the same values, so both
 * paths scroll with identical targets.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.midnightInstant
import com.meldano.foundation.chart.common.extension.minusDays
import com.meldano.foundation.chart.common.extension.roundUpToNextHour
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JumpToTodayAction(
    private val spaceWidth: Float,
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val diaryViewModel: DiaryViewModel,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val lineChartStateDelegate: State<LineChartState>,
    private val eventListMapDelegate: State<LinkedHashMap<Long, List<FeedItemData>>>,
) : () -> Unit {
    override fun invoke() {
        // now serves both as the load anchor and as the date passed to scrollAndUpdateData for
        // refreshing currentEventList.
        val now = midnightInstant()
        // The target comes from Instant.now(), not from the midnight anchor, so the scroll aims at
        // the present time rather than the start of the day.
        val roundedNow = Instant.now().roundUpToNextHour()
        // The offset is seven spaceWidth units to the left; with spaceWidth 40f it is -280f. Both
        // paths use this same value.
        val additionalScrollOffset = -spaceWidth * 7f

        // The selection is cleared synchronously before either branch, so both the immediate and
        // the loaded scroll start with no selection.
        interaction.resetSelection()

        // 최근 7일 이내이면 바로 스크롤, 아니면 데이터를 불러온 뒤 스크롤
        if (interaction.currentDate.value > now.minusDays(7)) {
            // The comparison is strict: a currentDate exactly seven days before midnight takes the
            // load path.
            coroutineScope.launch {
                JumpScrollCoroutine(
                    interaction = interaction,
                    targetDate = roundedNow,
                    additionalScrollOffset = additionalScrollOffset,
                    now = now,
                    currentEventList = currentEventList,
                    lineChartStateDelegate = lineChartStateDelegate,
                    eventListMapDelegate = eventListMapDelegate,
                ).execute()
            }
        } else {
            // The load is anchored at midnight. The scroll runs only from onLoaded, once the screen
            // has recomposed with the loaded chart and events.
            diaryViewModel.loadDiary(
                loadingState = DiaryLoadingState.JUMP,
                date = now,
                finishedJump = JumpLoadedCallback(
                    coroutineScope = coroutineScope,
                    diaryViewModel = diaryViewModel,
                    interaction = interaction,
                    targetDate = roundedNow,
                    additionalScrollOffset = additionalScrollOffset,
                    now = now,
                    currentEventList = currentEventList,
                    lineChartStateDelegate = lineChartStateDelegate,
                    eventListMapDelegate = eventListMapDelegate,
                ),
            )
        }
    }
}
