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
 * True only for Sunday bars in a weekly chart; other sizes never highlight, whatever the day.
 */
fun Tir.shouldHighlighting(size: Int): Boolean {
    return size == DurationType.Weekly.dataSize && date.dayOfWeek == DayOfWeek.SUNDAY
}

/**
 * Builds one stacked bar per timeInRange entry, so an empty list gives no bars. dataSize picks
 * both the label pattern and the highlighting, so it must match the duration shown.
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
                // Weekly bars show the weekday, e.g. "Sun" in an English default locale. Any other
                // size shows the day of month, e.g. "5". The bottom label is always "MM.dd", e.g.
                // "03.05".
                DurationType.Weekly.dataSize -> {
                    "E"
                }

                else -> {
                    "d"
                }
            }

            // Segments run from very high to very low. The two high segments set isRoundedTop and
            // the two low ones set isRoundedBottom, so keep those flags with their segments if the
            // order changes.
            VerticalStackedBar(
                elements = listOf(
                    VerticalStackedBarElement(
                        title = resource.string(R.string.tir_very_high),
                        value = t.timeInVeryHigh,
                        text = resource.string(R.string.percent, t.timeInVeryHigh.toIntegerableString()),
                        getBackgroundColor = DesignSystemColor.graphHigh80.color(),
                        getBorderColor = DesignSystemColor.graphHigh40.color(),
                        getAccentColor = DesignSystemColor.graphHigh40.color(),
                        isRoundedTop = true
                    ),
                    VerticalStackedBarElement(
                        title = resource.string(R.string.tir_high),
                        value = t.timeInHigh,
                        text = resource.string(R.string.percent, t.timeInHigh.toIntegerableString()),
                        getBackgroundColor = DesignSystemColor.graphHigh90.color(),
                        getBorderColor = DesignSystemColor.graphHigh.color(),
                        getAccentColor = DesignSystemColor.graphHigh.color(),
                        isRoundedTop = true
                    ),
                    VerticalStackedBarElement(
                        title = resource.string(R.string.tir_target_range),
                        value = t.timeInTargetRange,
                        text = resource.string(R.string.percent, t.timeInTargetRange.toIntegerableString()),
                        getBackgroundColor = DesignSystemColor.graphSafety40.color(),
                        getBorderColor = DesignSystemColor.graphSafety40.color(),
                        getAccentColor = DesignSystemColor.graphSafety10.color()
                    ),
                    VerticalStackedBarElement(
                        title = resource.string(R.string.tir_low),
                        value = t.timeInLow,
                        text = resource.string(R.string.percent, t.timeInLow.toIntegerableString()),
                        getBackgroundColor = DesignSystemColor.graphLow80.color(),
                        getBorderColor = DesignSystemColor.graphLow.color(),
                        getAccentColor = DesignSystemColor.graphLow.color(),
                        isRoundedBottom = true
                    ),
                    VerticalStackedBarElement(
                        title = resource.string(R.string.tir_very_low),
                        value = t.timeInVeryLow,
                        text = resource.string(R.string.percent, t.timeInVeryLow.toIntegerableString()),
                        getBackgroundColor = DesignSystemColor.graphLow90.color(),
                        getBorderColor = DesignSystemColor.graphLow40.color(),
                        getAccentColor = DesignSystemColor.graphLow40.color(),
                        isRoundedBottom = true
                    )
                ),
                topText = t.date.format(DateTimeFormatter.ofPattern(pattern)),
                bottomText = t.date.format(DateTimeFormatter.ofPattern("MM.dd")),
                getLabelColor = when (t.shouldHighlighting(dataSize)) {
                    // Sunday labels in a weekly chart use the error color; all others use
                    // onSurface0.
                    true -> DesignSystemColor.error
                    false -> DesignSystemColor.onSurface0
                }.color()
            )
        }
    )
}
