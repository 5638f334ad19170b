/*
 * Converts a WeightDto into a WeightUiModel for one duration type. Two closures built from that
 * duration type format x-axis names and pick which names are coloured. The weight chart points and
 * the glucose chart points both use them, so the two charts label dates the same way. Each weight
 * chart gets a value range padded by 5 and a fallback selection. The glucose chart gets High or
 * Low labels for values outside the device limits, and a range kept within those limits but
 * widened to cover the diabetes-type bounds. Optional DTO sections become null when absent.
 */
@file:JvmName("WeightUiModelKt")

package com.meldano.feature.report.presentation.detail.analysis.weight

import com.meldano.common_ui.R
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.WeightChartData
import com.meldano.feature.report.data.dto.WeightDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBoxState
import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal fun WeightDto.toUiModel(
    durationType: DurationType,
    resource: AccessResourceUseCase,
    ): WeightUiModel {
    // Only weekly charts colour names, and only on Sundays, so monthly or other durations never
    // colour any point.
    val isColoredName: (LocalDate) -> Boolean = { date ->
        durationType == DurationType.Weekly && date.dayOfWeek == DayOfWeek.SUNDAY
    }
    // Weekly points are named with the short weekday text of the default locale ("E"); every other
    // duration uses the bare day of month ("d"), e.g. "7" for the 7th.
    val nameOf: (LocalDate) -> String = { date ->
        date.format(
            DateTimeFormatter.ofPattern(
                if (durationType == DurationType.Weekly) "E" else "d"
            )
        )
    }
    return WeightUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        weightChartStates = averageCharts.mapIndexed { index, data ->
            val (min, max) = data.weightChartRange()
            // If no chart is flagged, only index 0 is selected; if one or more are flagged,
            // exactly those stay selected, even several.
            WeightChartState(
                type = data.type,
                title = data.title,
                // Falls back to the first chart when no chart is selected
                isSelected = if (data.isSelected) true
                else if (averageCharts.any { it.isSelected }) false
                else index == 0,
                points = data.weightChartPoints(nameOf, isColoredName),
                valueRange = Range(
                    min = min,
                    max = max,
                )
            )
        },
        glucoseWithWeight = meanWeightGlucose?.let { meanWeightGlucose ->
            val glucoseWithWeightChartPoints = meanWeightGlucose.values.map { value ->
                val rawValue = value.meanGlucose?.value
                // Comparisons are strict, so a mean exactly equal to deviceMax or deviceMin still
                // shows its number instead of the high or low tooltip; a missing mean shows an
                // empty label.
                val labelString = when {
                    rawValue == null -> ""
                    rawValue > meanWeightGlucose.deviceMax -> resource.string(R.string.tooltip_high)
                    rawValue < meanWeightGlucose.deviceMin -> resource.string(R.string.tooltip_low)
                    else -> rawValue.toIntegerableString()
                }
                // The unit is appended only inside the device range, e.g. with limits 20..600 a
                // mean of 650 shows just the high label while 120 shows "120" followed by the
                // unit; a non-null rawValue implies meanGlucose is non-null.
                val valueString = when {
                    rawValue == null -> labelString
                    rawValue !in meanWeightGlucose.deviceMin..meanWeightGlucose.deviceMax -> labelString
                    else -> (labelString + (value.meanGlucose!!.unit))
                }
                LineChartPoint(
                    value = rawValue,
                    valueDisplay = labelString,
                    valueDetailDisplay = valueString,
                    name = nameOf(value.date),
                    detailName = value.displayDate,
                    isColoredName = isColoredName(value.date),
                )
            }
            // Only non-null means feed the range, so a period with no glucose data falls back to
            // the diabetes-type bounds.
            val glucoseLineRange = meanWeightGlucose.values
                .map { it.meanGlucose?.value }
                .filterNotNull()
                .let {
                    val min = it.minOrNull()
                    val max = it.maxOrNull()
                    val (fudgeMin, fudgeMax) = meanWeightGlucose.diabetesTypeMin to meanWeightGlucose.diabetesTypeMax
                    // Example: diabetes-type bounds 70..180, device limits 20..600, data 40..700
                    // gives min(70, max(20, 40)) = 40 and max(180, min(600, 700)) = 600; with no
                    // data it stays 70..180.
                    Range(
                        min = minOf(
                            fudgeMin,
                            maxOf(meanWeightGlucose.deviceMin, min ?: fudgeMin)
                        ),
                        max = maxOf(
                            fudgeMax,
                            minOf(meanWeightGlucose.deviceMax, max ?: fudgeMax)
                        )
                    )
                }
            GlucoseWithWeightChartState(
                title = meanWeightGlucose.title,
                standard = meanWeightGlucose.standard,
                valueRange = glucoseLineRange,
                guideLine = Range(
                    min = meanWeightGlucose.diabetesTypeMin,
                    max = meanWeightGlucose.standard,
                ),
                points = glucoseWithWeightChartPoints,
            )
        },
        weightAnalysisMessages = weightAnalysisMessageBox?.let {
            KeyValueAnalysisMessageBoxState(
                title = it.title,
                messages = it.detailAnalysisMessage.map {
                    // Pairs keep the order of detailAnalysisMessage.
                    it.key to it.value
                },
            )
        },
        messages = bodyCompositionAndGlucoseAnalysisMessageBox?.messages,
    )
}

/**
 * Pads the observed weights by 5 on both sides, e.g. 62.3 and 68 give 57.3 to 73; with no non-null
 * values the range collapses to 0 to 0.
 */
private fun WeightChartData.weightChartRange(): Pair<Float, Float> {
    val weightLineValues = values.map { it.value }.filterNotNull()
    return if (weightLineValues.isEmpty()) {
        0f to 0f
    } else weightLineValues.min() - 5 to weightLineValues.max() + 5
}

/**
 * Produces one point per value, in the same order, including points whose value is null; a missing
 * displayText becomes an empty detail string.
 */
private fun WeightChartData.weightChartPoints(
    nameOf: (LocalDate) -> String,
    isColored: (LocalDate) -> Boolean
) = values.map { point ->
    LineChartPoint(
        value = point.value,
        valueDisplay = point.value.toIntegerableString(),
        valueDetailDisplay = point.displayText ?: "",
        secondaryDetailDisplay = point.secondaryDisplayText,
        name = nameOf(point.date),
        detailName = point.displayDate,
        isColoredName = isColored(point.date),
    )
}
