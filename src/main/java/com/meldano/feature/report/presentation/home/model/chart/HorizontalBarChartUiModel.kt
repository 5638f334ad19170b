package com.meldano.feature.report.presentation.home.model.chart

import com.meldano.common_ui.composable.chart.HorizontalStackedBarElement
import com.meldano.common_ui.composable.chart.HorizontalStackedBarName
import com.meldano.common_ui.composable.chart.HorizontalStackedBarNameAlignment
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.feature.report.data.dto.HorizontalBarChartData
import com.meldano.shared_feature.lifelog.ui.model.HorizontalBarChartUiModel

/**
 * Splits a bar running from 0 to 100 at reference, so reference should lie in that range. For
 * example, reference 30 gives a start segment from 0 to 30 and an end segment from 30 to 100. Each
 * label's bullet uses its segment's colour.
 */
internal fun HorizontalBarChartData.toReportHomeStackedBarElements(): List<HorizontalStackedBarElement> {
    return listOf(
        HorizontalStackedBarElement(
            max = 100f,
            start = 0f,
            end = reference,
            color = DesignSystemColor.getColor(startColor),
            centerLabel = HorizontalStackedBarName(
                name = startText,
                bulletColor = DesignSystemColor.getColor(startColor),
                alignment = HorizontalStackedBarNameAlignment.Start
            )
        ),
        HorizontalStackedBarElement(
            max = 100f,
            start = reference,
            end = 100f,
            color = DesignSystemColor.getColor(endColor),
            centerLabel = HorizontalStackedBarName(
                name = endText,
                bulletColor = DesignSystemColor.getColor(endColor),
                alignment = HorizontalStackedBarNameAlignment.End
            )
        )
    )
}

/**
 * The data's value becomes the label shown at the reference point.
 */
internal fun HorizontalBarChartData.toUiModel(): HorizontalBarChartUiModel {
    return HorizontalBarChartUiModel(
        referenceCenterLabel = value,
        elements = toReportHomeStackedBarElements()
    )
}
