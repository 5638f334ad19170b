package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.feature.report.data.dto.AnalysisItem
import com.meldano.feature.report.presentation.home.model.chart.toUiModel
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel

/**
 * The type argument sets the group; the item's own type field feeds colorScheme instead. A null
 * scheme or colour type becomes an empty string, and other absent parts stay null.
 */
fun AnalysisItem.toUiModel(type: ReportAnalysisGroupType): AnalysisItemUiModel {
    return AnalysisItemUiModel(
        title = title,
        scheme = scheme ?: "",
        date = date,
        type = type,
        colorScheme = this.type ?: "",
        analysisInfo = this.analysisInfo?.toUiModel(),
        styledAnalysisInfo = this.styledAnalysisInfo?.toUiModel(),
        description = this.description,
        foodNames = this.foodNames,
        foodImages = this.foodImages,
        barChart = hBarChart?.toUiModel(),
        ratioChart = ratio?.toUiModel(
            direction = LegendDirection.Horizontal(),
            toColor = NutrientType.Companion::toColor
        )
    )
}
