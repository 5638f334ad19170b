/*
 * Describes one sleep analysis period: its end date, optional previous and next end dates, a
 * required sleep-time chart, and an optional extra chart and message.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBoxState

data class SleepUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val sleepTimeState: SleepChartState,
    val sleepTimeInRangeState: SleepChartState?,
    val sleepAnalysisMessage: KeyValueAnalysisMessageBoxState?,
)
