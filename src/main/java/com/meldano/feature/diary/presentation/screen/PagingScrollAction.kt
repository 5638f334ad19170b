/*
 * Marks the chart interaction as paging, then in a new coroutine stops the interaction's scroll,
 * but only if the line chart has loaded.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Compose 이벤트 핸들러: 페이징 시작 표시 후 차트가 로드되었으면 스크롤 정지
class PagingScrollAction(
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartLoaded: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        interaction.isPaging.value = true
        coroutineScope.launch {
            // isPaging stays true even when this return skips stopping the scroll.
            if (!lineChartLoaded.value) return@launch

            val scrollState = interaction.scrollState
            scrollState.stopScroll()
        }
    }
}
