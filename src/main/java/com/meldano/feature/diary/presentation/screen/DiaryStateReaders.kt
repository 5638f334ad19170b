package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.State
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

// Reads of the diary screen's delegated states, handed to the callback classes as State objects so
// each value is read when the callback runs.
internal fun isPagingOf(state: State<Boolean>): Boolean = state.value

internal fun isLineChartLoaded(state: State<Boolean>): Boolean = state.value

internal fun lineChartStateOf(state: State<LineChartState>): LineChartState = state.value

internal fun eventListMapOf(state: State<LinkedHashMap<Long, List<FeedItemData>>>): LinkedHashMap<Long, List<FeedItemData>> =
    state.value
