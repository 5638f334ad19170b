/*
 * Converts horizontal bar chart DTO data into a UI model whose bar is split at a reference point
 * into two colored, labeled segments on a 0 to 100 scale.
 */
package com.meldano.feature.report.presentation.home.model.chart

import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.HorizontalStackedBarName
import com.meldano.common_ui.composable.chart.HorizontalStackedBarNameAlignment
import com.meldano.common_ui.design_system.theme.DesignSystemColor.Companion.getColor
import com.meldano.feature.report.data.dto.HorizontalBarChartData
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

/**
 * Both segments share base 100, so for reference 30 the start segment spans 0 to 30 and the end
 * segment spans 30 to 100, meeting with no gap or overlap; each label takes its segment's color.
 */
internal fun HorizontalBarChartData.toReportHomeStackedBarElements(): List<HorizontalStackedBarElement> {
    return listOf(
        HorizontalStackedBarElement(
            base = 100f,
            min = 0f,
            max = reference,
            color = startColor.getColor(),
            barName = HorizontalStackedBarName(
                text = startText,
                textColor = startColor.getColor(),
                alignment = HorizontalStackedBarNameAlignment.Start
            )
        ),
        HorizontalStackedBarElement(
            base = 100f,
            min = reference,
            max = 100f,
            color = endColor.getColor(),
            barName = HorizontalStackedBarName(
                text = endText,
                textColor = endColor.getColor(),
                alignment = HorizontalStackedBarNameAlignment.End
            )
        )
    )
}

/**
 * The DTO value is passed as the point, alongside the two reference-split segments.
 */
internal fun HorizontalBarChartData.toUiModel(): HorizontalBarChartUiModel {
    return HorizontalBarChartUiModel(
        point = value,
        elements = toReportHomeStackedBarElements()
    )
}
