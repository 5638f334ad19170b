package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.State
import com.meldano.foundation.chart.common.Interaction
import kotlinx.coroutines.CoroutineScope

/**
 * Called when a page load starts: marks the chart as paging (PagingLoadCompleteCallback clears
 * it again). A chart that has not loaded yet is left alone.
 */
internal class PagingStartCallback(
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartLoadedDelegate: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isLineChartLoaded(lineChartLoadedDelegate)) interaction.isPaging.value = true
    }
}
