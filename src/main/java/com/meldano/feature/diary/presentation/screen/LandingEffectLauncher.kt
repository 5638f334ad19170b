/*
 * Applies pending landing data once, inside a coroutine. It clears the chart selection and scrolls
 * the line chart to the landing time. It then either selects a matching record or activates the
 * tab at the chart's center. Finally it clears the landing data. The record lookup reads the
 * chart's block list only after the scroll-and-update call has run. Resetting at the end keeps the
 * same landing from being applied on a later invocation.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.global.domain.RefreshViewModel
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

private class LandingEffectLauncher(
    private val coroutineScope: CoroutineScope,
    private val interaction: Interaction,
    private val landingTime: LocalDateTime,
    private val centerWidth: Float,
    private val date: Instant,
    private val currentEventList: MutableState<List<FeedItemData>>,
    private val refreshViewModel: RefreshViewModel,
    private val lineChartState: State<LineChartState>,
    private val eventListMap: State<LinkedHashMap<Long, List<FeedItemData>>>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            interaction.resetSelection()
            lineChartState.value.scrollAndUpdateData(
                interaction = interaction,
                scrollPosition = landingTime.toInstant(ZoneOffset.UTC),
                currentScroll = -centerWidth,
                lastScrollTime = date,
                currentEventList = currentEventList,
                eventListMap = eventListMap.value,
            )
            val landingData = refreshViewModel.landingData
            if (landingData.landingRecordType != null &&
                landingData.landingRecordId != null &&
                landingData.showSelectedBar == true
            ) {
                // 기록으로 랜딩
                val blockList = lineChartState.value.blockList
                // Flattens the records of every block into one list so the search covers all
                // blocks.
                val recordList = blockList.map { it.recordList }.flatten()
                // Matches by joining type and id as text on both sides. For example, type A with
                // id 12 becomes A12.
                val landingTarget = landingData.let {
                    "${it.landingRecordType}${it.landingRecordId}"
                }
                val target = recordList.firstOrNull {
                    landingTarget == "${it.type}${it.id}"
                }
                // If no record matches, the selection stays cleared from the resetSelection call
                // above.
                target?.let { interaction.selectedRecord.value = it }
            } else if (landingData.landingRecordId == null &&
                landingData.showSelectedBar == true
            ) {
                // Reached when the selected bar is requested but no record id is given. The tab is
                // placed at the chart's horizontal center and its top margin.
                interaction.isTabActive.value = true
                interaction.tabOffset.value =
                    Offset(centerWidth, lineChartState.value.size.margin.top)
            }
            // reset
            refreshViewModel.resetLandingData()
        }
    }
}
