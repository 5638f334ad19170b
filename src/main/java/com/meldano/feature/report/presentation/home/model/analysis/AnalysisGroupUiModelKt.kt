/*
 * Converts an AnalysisGroup from the data layer into its display model.
 */
@file:JvmName("AnalysisGroupUiModelKt")

package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.feature.report.data.dto.AnalysisGroup

fun AnalysisGroup.toUiModel(): AnalysisGroupUiModel {
    // Resolved once so every item carries this group's type.
    val groupType = ReportAnalysisGroupType.matchOf(type)
    return AnalysisGroupUiModel(
        type = groupType,
        title = title,
        items = items.map { it.toUiModel(groupType) }
    )
}
