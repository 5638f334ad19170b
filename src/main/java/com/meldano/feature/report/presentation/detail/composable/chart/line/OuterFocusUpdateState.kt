/*
 * Bundles a focus flag with callbacks that decide which chart point counts as focused and receive
 * focus requests and completion. A composable builds the bundle and keeps it until the flag
 * changes.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Defaults match no point and do nothing when a focus request or update arrives.
 */
data class OuterFocusUpdateState(
    val shouldUpdateFocusedPoint: Boolean = false,
    val isFocusedPoint: (LineChartPoint) -> Boolean = { false },
    val requestUpdateFocusedPoint: (LineChartPoint?) -> Unit = {},
    val onUpdatedFocusedPoint: () -> Unit = {},
)

internal typealias FocusUpdate = (LineChartPoint) -> Unit
internal typealias OuterClick = () -> Unit
internal typealias CandidateFocusUpdateApply = (LineChartPoint) -> Boolean
internal typealias OuterFocusUpdateChanged = (LineChartPoint?) -> Unit

/**
 * Arguments map by position: onFocusingClick becomes isFocusedPoint, onLineChartFocusingState
 * becomes requestUpdateFocusedPoint, and onUnfocusCallback becomes onUpdatedFocusedPoint.
 */
@Composable
internal fun rememberOuterFocusUpdateState(
    isFocusStateUpdated: Boolean = false,
    onFocusingClick: CandidateFocusUpdateApply = { false },
    onLineChartFocusingState: OuterFocusUpdateChanged = {},
    onUnfocusCallback: OuterClick = {},
): OuterFocusUpdateState = remember(isFocusStateUpdated) {
    // Only isFocusStateUpdated keys the remember, so later onFocusingClick, onLineChartFocusingState
    // or onUnfocusCallback lambdas are ignored until it changes.
    OuterFocusUpdateState(isFocusStateUpdated, onFocusingClick, onLineChartFocusingState, onUnfocusCallback)
}
