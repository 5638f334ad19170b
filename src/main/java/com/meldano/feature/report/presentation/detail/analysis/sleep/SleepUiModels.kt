/*
 * Converts a sleep report DTO into the UI model for the sleep analysis screen. It builds a per-day
 * sleep bar chart scaled against the recommended standard, an optional five-segment stacked chart
 * of time-in-range percentages, and an optional key/value message box. It then bundles these with
 * the DTO's date and end markers. Localized labels and footnotes come from the resource use case,
 * and dataSize decides whether bars are labelled by weekday or by day of month.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.SleepDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.KeyValueAnalysisMessageBoxState
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBar
import com.meldano.feature.report.presentation.detail.composable.chart.bar.VerticalStackedBarElement
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter

/**
 * dataSize is only compared with DurationType.Weekly.dataSize to choose weekly labelling. resource
 * supplies every localized string, including recommendation footnotes whose placeholder takes the
 * standard truncated to an Int.
 */
fun SleepDto.toUiModel(
    dataSize: Int,
    resource: AccessResourceUseCase,
): SleepUiModel {
    // upperLimit keeps the chart scale at least one unit above the standard, so the standard line
    // never reaches the very top even when every value is below it.
    val upperLimit = sleep.standard + 1f
    // With no non-null values the scale falls back to upperLimit. Null values are skipped here and
    // pass through as null bar values below.
    val maxValue = sleep.values.mapNotNull { it.value }.maxOrNull() ?: upperLimit

    // Bars are scaled to a 0..100 height against max(maxValue, upperLimit), and highlightRatio is
    // the fraction of that height lying above the standard. For example, with standard 7,
    // upperLimit is 8. Values 5 and 9 give scale 9, ratio 1 - 7/9 ≈ 0.22, and the 5 becomes about
    // 55.6. If the largest value were 6, the scale stays 8, the ratio is 0.125, and a 6 becomes
    // 75.
    val sleepState = SleepChartState(
        title = sleep.title,
        footNoteText = resource.string(
            R.string.more_recommendation_hour,
            sleep.standard.toInt()
        ),
        highlightRatio = 1 - sleep.standard / maxValue.coerceAtLeast(upperLimit),
        elements = sleep.values.map { data ->
            VerticalStackedBar(
                elements = listOf(
                    VerticalStackedBarElement(
                        name = data.displayText ?: "",
                        value = data.value?.times((100 / maxValue.coerceAtLeast(upperLimit))),
                        valueStr = "",
                        color = DesignSystemColor.graphSafety40.color(),
                        focusedColor = DesignSystemColor.graphSafety10.color(),
                        nameColor = DesignSystemColor.onSurface0.color(),
                    )
                ),
                name = data.date.format(
                    DateTimeFormatter.ofPattern(
                        if (dataSize == DurationType.Weekly.dataSize) "E" else "d"
                    )
                ),
                detailName = data.displayDate,
                nameColor = if (dataSize == DurationType.Weekly.dataSize && data.date.dayOfWeek == DayOfWeek.SUNDAY) {
                    // Reached only in weekly mode for Sunday bars, which carry a short weekday
                    // label ("E") rather than the day-of-month label ("d") used otherwise.
                    DesignSystemColor.error.color()
                } else {
                    // Every other bar, including all bars outside weekly mode, uses the ordinary
                    // label color.
                    DesignSystemColor.onSurface0.color()
                },
            )
        },
    )


    /**
     * This chart exists only when sleepTimeInRange is present. Otherwise sleepTimeInRangeState is null.
     */
    val inSleepState = sleepTimeInRange?.let {
        // Percentages are used as bar values without rescaling, so the highlight sits at 1 -
        // standard/100; a standard of 70 gives 0.3. Each bar stacks five segments from very high
        // down to very low. The two high segments are flagged isUpper, the two low ones isLower,
        // and the target range neither.
        SleepChartState(
            title = it.title,
            footNoteText = resource.string(
                R.string.more_recommendation_percent,
                it.standard.toInt()
            ),
            highlightRatio = 1 - it.standard / 100,
            elements = it.values.map { data ->
                VerticalStackedBar(
                    elements = listOf(
                        VerticalStackedBarElement(
                            name = resource.string(R.string.tir_very_high),
                            value = data.timeInVeryHigh?.toFloat(),
                            valueStr = resource.string(
                                R.string.percent,
                                with(data.timeInVeryHigh?.toFloat()) {
                                    // toIntegerableString is applied to the nullable Float itself,
                                    // so a missing percentage reaches the formatter as null while
                                    // the segment value also stays null.
                                    toIntegerableString()
                                }
                            ),
                            color = DesignSystemColor.graphHigh80.color(),
                            focusedColor = DesignSystemColor.graphHigh40.color(),
                            nameColor = DesignSystemColor.graphHigh40.color(),
                            isUpper = true,
                        ),
                        VerticalStackedBarElement(
                            name = resource.string(R.string.tir_high),
                            value = data.timeInHigh?.toFloat(),
                            valueStr = resource.string(
                                R.string.percent,
                                with(data.timeInHigh?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            color = DesignSystemColor.graphHigh90.color(),
                            focusedColor = DesignSystemColor.graphHigh.color(),
                            nameColor = DesignSystemColor.graphHigh.color(),
                            isUpper = true,
                        ),
                        VerticalStackedBarElement(
                            name = resource.string(R.string.tir_target_range),
                            value = data.timeInTarget?.toFloat(),
                            valueStr = resource.string(
                                R.string.percent,
                                with(data.timeInTarget?.toFloat()) {
                                    // Unlike the other four segments, target range uses the same
                                    // color for its normal and focused states.
                                    toIntegerableString()
                                }
                            ),
                            color = DesignSystemColor.graphSafety40.color(),
                            focusedColor = DesignSystemColor.graphSafety40.color(),
                            nameColor = DesignSystemColor.graphSafety10.color(),
                        ),
                        VerticalStackedBarElement(
                            name = resource.string(R.string.tir_low),
                            value = data.timeInLow?.toFloat(),
                            valueStr = resource.string(
                                R.string.percent,
                                with(data.timeInLow?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            color = DesignSystemColor.graphLow80.color(),
                            focusedColor = DesignSystemColor.graphLow.color(),
                            nameColor = DesignSystemColor.graphLow.color(),
                            isLower = true,
                        ),
                        VerticalStackedBarElement(
                            name = resource.string(R.string.tir_very_low),
                            value = data.timeInVeryLow?.toFloat(),
                            valueStr = resource.string(
                                R.string.percent,
                                with(data.timeInVeryLow?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            color = DesignSystemColor.graphLow90.color(),
                            focusedColor = DesignSystemColor.graphLow40.color(),
                            nameColor = DesignSystemColor.graphLow40.color(),
                            isLower = true,
                        ),
                    ),
                    name = data.displayTime,
                    detailName = data.displayTimeRange,
                    nameColor = DesignSystemColor.onSurface0.color(),
                )
            },
        )
    }

    // Built only when the DTO carries a message box. Each entry is destructured into a key-value
    // Pair, keeping the iteration order of detailAnalysisMessage.
    val analysisMessageBoxState = sleepAnalysisMessageBox?.let {
        KeyValueAnalysisMessageBoxState(
            title = it.title,
            messages = it.detailAnalysisMessage.map { (key, value) -> key to value }
        )
    }


    // Date and the current, previous and next end markers pass straight through from the DTO. Only
    // the two chart states and the message box state are derived in this function.
    return SleepUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        sleepTimeState = sleepState,
        sleepTimeInRangeState = inSleepState,
        sleepAnalysisMessage = analysisMessageBoxState,
    )
}
