/*
 * Jumps the diary to a chosen date. The view model loads around that date; its callback clears the
 * chart selection, waits until the screen state shows the newly loaded chart and events, then
 * scrolls the chart and updates the visible event list.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.meldano.common_ui.UiState
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import java.time.Instant
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("ComposableNaming")
@Composable
private fun JumpToDateAction(
    diaryViewModel: DiaryViewModel,
    interaction: Interaction,
    coroutineScope: CoroutineScope,
    spaceWidth: Float,
    currentEventList: MutableState<List<FeedItemData>>,
    lineChartState: State<LineChartState>,
    eventListMap: State<LinkedHashMap<Long, List<FeedItemData>>>
): (Instant) -> Unit {
    // Remembered without keys, so every captured argument is fixed at first composition; later
    // values passed here are not seen.
    return remember {
        { date: Instant ->
            diaryViewModel.loadDiary(
                DiaryLoadingState.JUMP,
                date,
                {
                    // Cleared before scrolling so no earlier selection remains over the reloaded
                    // data.
                    interaction.resetSelection()
                    coroutineScope.launch {
                        // Wait for the screen's recomposition with the loaded chart and events;
                        // before it the State values still hold those from before the load (a
                        // failed feed load leaves no event map to wait for).
                        snapshotFlow {
                            // Uses identity, not equality, so an equal but older chart or map
                            // cannot satisfy the check. A non-Success map gives null, so only the
                            // chart must match. If the state never matches, first keeps waiting
                            // until the scope is cancelled.
                            lineChartState.value === diaryViewModel.lineChartState.value &&
                                (diaryViewModel.eventListMap.value as? UiState.Success)?.data
                                    .let { it == null || it === eventListMap.value }
                        }.first { it }
                        // Uses the states' current values, which the wait above has confirmed are
                        // the loaded ones; the chart is not zoomed, and a negative space width is
                        // the position offset.
                        scrollAndUpdateData(
                            lineChartState = lineChartState.value,
                            interaction = interaction,
                            date = date,
                            zoomInAndOut = false,
                            zoomPosition = -spaceWidth,
                            target = date,
                            currentEventList = currentEventList,
                            eventListMap = eventListMap.value
                        )
                    }
                }
            )
        }
    }
}
