/*
 * Maps an AnalysisInfo record onto its display model, converting the glucose and the colour and
 * copying the other fields as they are.
 */
@file:JvmName("AnalysisInfoUiModelKt")

package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.common_ui.design_system.theme.DesignSystemColor.Companion.getColor
import com.meldano.feature.report.data.dto.AnalysisInfo
import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose

/**
 * A missing glucose value yields a null displayGlucose rather than failing.
 */
fun AnalysisInfo.toUiModel(): AnalysisInfoUiModel =
    AnalysisInfoUiModel(
        displayGlucose = glucoseValue?.toDisplayGlucose(),
        value = value,
        unit = unit,
        trend = trend,
        color = color.getColor(),
    )
