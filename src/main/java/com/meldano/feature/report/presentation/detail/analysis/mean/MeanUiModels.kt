/*
 * Converts a MeanDto into a MeanDataUiModel by turning each mean entry into a LineChartPoint and
 * then deriving the chart's value range and guideline range. dataSize picks the axis labelling.
 * When it equals the weekly size, names are short weekday texts and Sundays are coloured.
 * Otherwise names are day-of-month numbers and no name is coloured.
 */
package com.meldano.feature.report.presentation.detail.analysis.mean

import com.meldano.common_ui.R
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.MeanDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min

internal fun MeanDto.toUiModel(
    dataSize: Int,
    resource: AccessResourceUseCase
): MeanDataUiModel {
    val points = mean.map {
        // A null value keeps a null point with an empty label. A value outside the device range
        // shows the high or low text instead of its number.
        val value = if (it.value == null) "" else {
            if (it.value!! > deviceMax) {
                resource.string(R.string.tooltip_high)
            } else if (it.value!! < deviceMin) {
                resource.string(R.string.tooltip_low)
            } else {
                it.value.toIntegerableString()
            }
        }

        LineChartPoint(
            value = it.value,
            valueDisplay = value,
            valueDetailDisplay = value,
            name = it.date.format(DateTimeFormatter.ofPattern(
                if (dataSize == DurationType.Weekly.dataSize) "E" else "d"
            )),
            detailName = it.date.format(DateTimeFormatter.ofPattern("MM.dd")),
            isColoredName = if (dataSize != DurationType.Weekly.dataSize) false else {
                it.date.dayOfWeek == DayOfWeek.SUNDAY
            }
        )
    }

    // Example for valueRange with deviceMin 20, deviceMax 600, diabetesTypeMin 70 and
    // diabetesTypeMax 180. Values from 50 to 250 give 50..250. Values from 10 to 700 give 20..600.
    // No non-null values give 70..180. The guideline runs from diabetesTypeMin up to standard.
    return MeanDataUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        standard = standard,
        messages = detailDescriptions.map { it.messages },
        points = points,
        // Data extremes limited by the device range, widened to always include the diabetes type range
        valueRange = Range(
            min = min(
                max(
                    deviceMin,
                    mean.mapNotNull { it.value }.minOrNull() ?: diabetesTypeMin
                ),
                diabetesTypeMin
            ),
            max = max(
                min(
                    deviceMax,
                    mean.mapNotNull { it.value }.maxOrNull() ?: diabetesTypeMax
                ),
                diabetesTypeMax
            )
        ),
        guideline = Range(
            min = diabetesTypeMin,
            max = standard
        )
    )
}
