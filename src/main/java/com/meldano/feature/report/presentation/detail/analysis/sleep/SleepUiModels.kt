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
 * The time-in-range chart state and the message box are null when the matching section is absent
 * from the SleepDto. The field names are the ones SleepScreen reads (the same classes stand in
 * SleepUiModel.kt and SleepChartState.kt, which stay out of the build).
 */
data class SleepUiModel(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val sleepTimeState: SleepChartState,
    val sleepTimeInRangeState: SleepChartState?,
    val sleepAnalysisMessage: KeyValueAnalysisMessageBoxState?,
)

data class SleepChartState(
    val title: String,
    val footNoteText: String?,
    val highlightRatio: Float,
    val elements: List<VerticalStackedBar>,
)

/**
 * Weekly mode is detected by comparing dataSize with DurationType.Weekly.dataSize. It switches
 * labels to short weekday names and colors Sundays. Any other size uses the day of the month.
 */
fun SleepDto.toUiModel(
    dataSize: Int,
    resource: AccessResourceUseCase,
): SleepUiModel {
    /**
     * The axis maximum is never below standard + 1 hours, so the standard line never touches the
     * top. If every value is null or the list is empty, maxValue falls back to this floor.
     */
    val upperLimit = sleep.standard + 1f
    val maxValue = sleep.values.mapNotNull { it.value }.maxOrNull() ?: upperLimit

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
                        label = data.displayText ?: "",
                        ratio = data.value?.times((100 / maxValue.coerceAtLeast(upperLimit))),
                        valueLabel = "",
                        solidColor = DesignSystemColor.graphSafety40.color(),
                        borderColor = DesignSystemColor.graphSafety10.color(),
                        labelColor = DesignSystemColor.onSurface0.color(),
                    )
                ),
                xAxisLabel = data.date.format(
                    DateTimeFormatter.ofPattern(
                        if (dataSize == DurationType.Weekly.dataSize) "E" else "d"
                    )
                ),
                period = data.displayDate,
                textColor = if (dataSize == DurationType.Weekly.dataSize && data.date.dayOfWeek == DayOfWeek.SUNDAY) {
                    DesignSystemColor.error.color()
                } else {
                    DesignSystemColor.onSurface0.color()
                },
            )
        },
    )


    /**
     * This chart exists only when sleepTimeInRange is present. Otherwise sleepTimeInRangeState is null.
     */
    val inSleepState = sleepTimeInRange?.let {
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
                            label = resource.string(R.string.tir_very_high),
                            ratio = data.timeInVeryHigh?.toFloat(),
                            valueLabel = resource.string(
                                R.string.percent,
                                with(data.timeInVeryHigh?.toFloat()) {
                                    // The receiver may be null when the corresponding percentage
                                    // is absent.
                                    toIntegerableString()
                                }
                            ),
                            solidColor = DesignSystemColor.graphHigh80.color(),
                            borderColor = DesignSystemColor.graphHigh40.color(),
                            labelColor = DesignSystemColor.graphHigh40.color(),
                            isAboveTarget = true,
                        ),
                        VerticalStackedBarElement(
                            label = resource.string(R.string.tir_high),
                            ratio = data.timeInHigh?.toFloat(),
                            valueLabel = resource.string(
                                R.string.percent,
                                with(data.timeInHigh?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            solidColor = DesignSystemColor.graphHigh90.color(),
                            borderColor = DesignSystemColor.graphHigh.color(),
                            labelColor = DesignSystemColor.graphHigh.color(),
                            isAboveTarget = true,
                        ),
                        VerticalStackedBarElement(
                            label = resource.string(R.string.tir_target_range),
                            ratio = data.timeInTarget?.toFloat(),
                            valueLabel = resource.string(
                                R.string.percent,
                                with(data.timeInTarget?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            solidColor = DesignSystemColor.graphSafety40.color(),
                            borderColor = DesignSystemColor.graphSafety40.color(),
                            labelColor = DesignSystemColor.graphSafety10.color(),
                        ),
                        VerticalStackedBarElement(
                            label = resource.string(R.string.tir_low),
                            ratio = data.timeInLow?.toFloat(),
                            valueLabel = resource.string(
                                R.string.percent,
                                with(data.timeInLow?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            solidColor = DesignSystemColor.graphLow80.color(),
                            borderColor = DesignSystemColor.graphLow.color(),
                            labelColor = DesignSystemColor.graphLow.color(),
                            isBelowTarget = true,
                        ),
                        VerticalStackedBarElement(
                            label = resource.string(R.string.tir_very_low),
                            ratio = data.timeInVeryLow?.toFloat(),
                            valueLabel = resource.string(
                                R.string.percent,
                                with(data.timeInVeryLow?.toFloat()) {
                                    toIntegerableString()
                                }
                            ),
                            solidColor = DesignSystemColor.graphLow90.color(),
                            borderColor = DesignSystemColor.graphLow40.color(),
                            labelColor = DesignSystemColor.graphLow40.color(),
                            isBelowTarget = true,
                        ),
                    ),
                    xAxisLabel = data.displayTime,
                    period = data.displayTimeRange,
                    textColor = DesignSystemColor.onSurface0.color(),
                )
            },
        )
    }

    /**
     * The message box is built only when sleepAnalysisMessageBox is present. Each entry of
     * detailAnalysisMessage becomes a key-to-value pair in the same order.
     */
    val analysisMessageBoxState = sleepAnalysisMessageBox?.let {
        KeyValueAnalysisMessageBoxState(
            title = it.title,
            details = it.detailAnalysisMessage.map { (key, value) -> key to value }
        )
    }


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
