/*
 * Builds display items for an analysis group from data-layer AnalysisItem records, converting
 * nested info, styled info and two bar charts to their own display models. AnalysisGroup.toUiModel
 * calls the mapper here once per item, passing the resolved group type.
 */
package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.common_ui.composable.chart.LegendDirection
import com.meldano.feature.report.data.dto.AnalysisItem
import com.meldano.feature.report.presentation.home.model.chart.toUiModel
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel
import com.meldano.shared_feature.lifelog.ui.model.NutrientType
import com.meldano.shared_feature.lifelog.ui.model.toUiModel

data class AnalysisItemUiModel(
    val title: String,
    val scheme: String,
    val date: String,
    val groupType: ReportAnalysisGroupType,
    val type: String,
    val analysisInfo: AnalysisInfoUiModel?,
    val styledAnalysisInfo: StyledAnalysisInfoUiModel? = null,
    val description: String? = null,
    val foodNames: String? = null,
    val foodImages: List<String>? = null,
    val hBarChartData: HorizontalBarChartUiModel? = null,
    val ratioHBarChartData: HorizontalBarChartUiModel? = null
) {
    /**
     * True when either the food names or the food images have content, with null and empty treated
     * alike. For example, empty foodNames with one image in foodImages gives true.
     */
    fun hasFood(): Boolean =
        !foodNames.isNullOrEmpty() || (foodImages.isNullOrEmpty().not())
}

/**
 * The type argument sets the group; the item's own type field feeds type instead. A null
 * scheme or colour type becomes an empty string, and other absent parts stay null.
 */
fun AnalysisItem.toUiModel(type: ReportAnalysisGroupType): AnalysisItemUiModel {
    // The plain bar chart uses its default mapping, while the ratio chart gets a horizontal legend
    // and colours from NutrientType.
    return AnalysisItemUiModel(
        title = title,
        scheme = scheme ?: "",
        date = date,
        groupType = type,
        type = this.type ?: "",
        analysisInfo = this.analysisInfo?.toUiModel(),
        styledAnalysisInfo = this.styledAnalysisInfo?.toUiModel(),
        description = this.description,
        foodNames = this.foodNames,
        foodImages = this.foodImages,
        hBarChartData = hBarChart?.toUiModel(),
        ratioHBarChartData = ratio?.toUiModel(
            legendDirection = LegendDirection.Horizontal(),
            getColor = NutrientType.Companion::toColor
        )
    )
}
