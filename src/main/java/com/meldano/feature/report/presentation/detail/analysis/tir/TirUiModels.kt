/*
 * Converts a TirDto into the TirDataUiModel, copying the period fields through unchanged and
 * turning each timeInRange entry into a five-segment stacked bar. Segment labels and percent text
 * come from the AccessResourceUseCase, and colors come from DesignSystemColor. The dataSize
 * argument picks the bar label format and, through shouldHighlighting, whether a Sunday label is
 * tinted. Callers must therefore pass the same size that DurationType defines for the period being
 * shown.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.Tir
import com.meldano.feature.report.data.dto.TirDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBar
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBarElement
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter

/**
 * True only when the size equals the weekly data size and this entry's date is a Sunday. A Sunday
 * entry passed with any other size returns false, so non-weekly charts never tint Sundays.
 */
fun Tir.shouldHighlighting(size: Int): Boolean {
    return size == DurationType.Weekly.dataSize && date.dayOfWeek == DayOfWeek.SUNDAY
}

/**
 * Each detailDescriptions entry keeps only its messages list. Elements holds one bar per
 * timeInRange entry, in the same order, so an empty timeInRange gives an empty bar list. Strings
 * and colors are looked up again for every segment of every bar.
 */
fun TirDto.toUiModel(dataSize: Int, resource: AccessResourceUseCase): TirDataUiModel {
    return TirDataUiModel(
        currentEndAt = this.currentEndAt,
        nextEndAt = this.nextEndAt,
        prevEndAt = this.prevEndAt,
        date = this.date,
        standard = this.standard,
        messages = this.detailDescriptions.map { it.messages },
        elements = this.timeInRange.map { t ->
            val pattern = when (dataSize) {
                // Weekly data labels each bar with the short day-of-week text from pattern E, such
                // as Mon in an English locale. Any other size uses the unpadded day of month, so
                // the 7th shows as 7.
                DurationType.Weekly.dataSize -> {
                    "E"
                }

                else -> {
                    "d"
                }
            }

            // Segments run from very high to very low. The two high segments set isUpper and
            // the two low ones set isLower, so keep those flags with their segments if the
            // order changes.
            VerticalStackedBar(
                elements = listOf(
                    VerticalStackedBarElement(
                        name = resource.string(R.string.tir_very_high),
                        value = t.timeInVeryHigh,
                        valueStr = resource.string(R.string.percent, t.timeInVeryHigh.toIntegerableString()),
                        color = DesignSystemColor.graphHigh80.color(),
                        focusedColor = DesignSystemColor.graphHigh40.color(),
                        nameColor = DesignSystemColor.graphHigh40.color(),
                        isUpper = true
                    ),
                    VerticalStackedBarElement(
                        name = resource.string(R.string.tir_high),
                        value = t.timeInHigh,
                        valueStr = resource.string(R.string.percent, t.timeInHigh.toIntegerableString()),
                        color = DesignSystemColor.graphHigh90.color(),
                        focusedColor = DesignSystemColor.graphHigh.color(),
                        nameColor = DesignSystemColor.graphHigh.color(),
                        isUpper = true
                    ),
                    VerticalStackedBarElement(
                        name = resource.string(R.string.tir_target_range),
                        value = t.timeInTargetRange,
                        valueStr = resource.string(R.string.percent, t.timeInTargetRange.toIntegerableString()),
                        color = DesignSystemColor.graphSafety40.color(),
                        focusedColor = DesignSystemColor.graphSafety40.color(),
                        nameColor = DesignSystemColor.graphSafety10.color()
                    ),
                    VerticalStackedBarElement(
                        name = resource.string(R.string.tir_low),
                        value = t.timeInLow,
                        valueStr = resource.string(R.string.percent, t.timeInLow.toIntegerableString()),
                        color = DesignSystemColor.graphLow80.color(),
                        focusedColor = DesignSystemColor.graphLow.color(),
                        nameColor = DesignSystemColor.graphLow.color(),
                        isLower = true
                    ),
                    VerticalStackedBarElement(
                        name = resource.string(R.string.tir_very_low),
                        value = t.timeInVeryLow,
                        valueStr = resource.string(R.string.percent, t.timeInVeryLow.toIntegerableString()),
                        color = DesignSystemColor.graphLow90.color(),
                        focusedColor = DesignSystemColor.graphLow40.color(),
                        nameColor = DesignSystemColor.graphLow40.color(),
                        isLower = true
                    )
                ),
                name = t.date.format(DateTimeFormatter.ofPattern(pattern)),
                detailName = t.date.format(DateTimeFormatter.ofPattern("MM.dd")),
                nameColor = when (t.shouldHighlighting(dataSize)) {
                    // In weekly data, Sunday bars get the error color for their label, and every
                    // other bar uses onSurface0. The detailName above always uses MM.dd whatever
                    // the size, so 7 March reads 03.07.
                    true -> DesignSystemColor.error
                    false -> DesignSystemColor.onSurface0
                }.color()
            )
        }
    )
}
