/*
 * Maps the StyledAnalysisInfo DTO to its UI model, copying value and trend unchanged.
 */
@file:JvmName("StyledAnalysisInfoUiModelKt")

package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.feature.report.data.dto.StyledAnalysisInfo

internal fun StyledAnalysisInfo.toUiModel(): StyledAnalysisInfoUiModel = StyledAnalysisInfoUiModel(
    value = value, trend = trend
)
