/*
 * Holds what the weight analysis screen shows for one period: the current, next and previous
 * end-at values, a date label, the weight charts, an optional glucose chart and analysis messages.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight

import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBoxState
import com.meldano.foundation.retrofit2.adapter.StyledString

data class WeightUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val weightChartStates: List<WeightChartState>,
    val glucoseWithWeight: GlucoseWithWeightChartState?,
    val weightAnalysisMessages: KeyValueAnalysisMessageBoxState?,
    val messages: List<StyledString>?,
)
