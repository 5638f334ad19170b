package com.meldano.feature.report.presentation.home.model.analysis

import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

/**
 * Optional parts default to null, so each item type sets only the fields it uses.
 */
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
     * True if there are food names or at least one image. An empty string or empty list counts as
     * no food.
     */
    fun hasFood(): Boolean =
        !foodNames.isNullOrEmpty() || (foodImages.isNullOrEmpty().not())
}
