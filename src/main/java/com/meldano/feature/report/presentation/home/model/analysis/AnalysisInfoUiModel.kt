/*
 * Display values for one analysis reading: optional glucose, a numeric value with unit, an
 * optional trend, and a colour.
 */
package com.meldano.feature.report.presentation.home.model.analysis

import androidx.compose.ui.graphics.Color

import com.meldano.global.domain.cgm.model.DisplayGlucose

data class AnalysisInfoUiModel(
    val displayGlucose: DisplayGlucose?,
    val value: Float,
    val unit: String,
    val trend: String?,
    val color: Color,
)
