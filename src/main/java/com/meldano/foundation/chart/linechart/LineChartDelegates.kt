/*
 * Each helper reads or writes the value of one Compose state holder, so a write notifies whatever
 * reads that state.
 */
package com.meldano.foundation.chart.linechart

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Reads and writes of the chart's remembered gesture states, as the gesture handlers use them.
internal fun readIsScrollEnabled(state: MutableState<Boolean>): Boolean = state.value
internal fun writeIsScrollEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun readZoomScale(state: MutableFloatState): Float = state.floatValue
/**
 * No clamping happens here; any bounds on the zoom scale must be kept by the callers.
 */
internal fun writeZoomScale(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun writeZoomCentroid(state: MutableFloatState, value: Float) { state.floatValue = value }
internal fun writeZoomStartIndex(state: MutableIntState, value: Int) { state.intValue = value }
internal fun writeZoomStartOffset(state: MutableIntState, value: Int) { state.intValue = value }
