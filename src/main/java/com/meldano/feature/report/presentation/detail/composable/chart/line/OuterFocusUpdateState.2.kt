package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberOuterFocusUpdateState(
    enabled: Boolean = false,
    isFocusable: CandidateFocusUpdateApply = { false },
    onFocusChanged: OuterFocusUpdateChanged = {},
    onOuterClick: OuterClick = {},
): OuterFocusUpdateState = remember(enabled) {
    // Only enabled keys the remember, so later isFocusable, onFocusChanged or onOuterClick lambdas
    // are ignored until enabled changes.
    OuterFocusUpdateState(enabled, isFocusable, onFocusChanged, onOuterClick)
}
