/*
 * Carries display-ready data for one report period: the current end marker, optional next and
 * previous markers, a date, a standard value, styled message lines and stacked bars.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir

import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBar
import com.meldano.foundation.retrofit2.adapter.StyledString

data class TirDataUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val standard: Float,
    val messages: List<List<StyledString>>,
    val elements: List<VerticalStackedBar>
)
