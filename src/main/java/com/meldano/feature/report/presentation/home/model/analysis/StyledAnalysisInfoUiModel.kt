/*
 * UI holder pairing a styled analysis value with optional trend text.
 */
package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.foundation.retrofit2.adapter.StyledString

data class StyledAnalysisInfoUiModel(
    val value: StyledString, val trend: String?
)
