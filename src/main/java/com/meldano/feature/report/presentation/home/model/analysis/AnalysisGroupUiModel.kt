/*
 * Holds one analysis group: its resolved type, heading and displayable items.
 */
package com.meldano.feature.report.presentation.home.model.analysis

data class AnalysisGroupUiModel(
    val type: ReportAnalysisGroupType,
    val title: String,
    val items: List<AnalysisItemUiModel>,
)
