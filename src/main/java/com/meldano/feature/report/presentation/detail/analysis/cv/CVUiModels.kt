/*
 * Turns a CV response into the model that the line chart draws. It copies the window keys and
 * messages across and builds one chart point per CV sample. It fixes the axis range at 0–100 and
 * the guideline band at 0–36.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv

import com.meldano.common_ui.R
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.CvDto
import com.meldano.feature.report.presentation.detail.composable.DurationType
import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.DayOfWeek
import java.time.format.DateTimeFormatter

/**
 * The weekly layout is chosen when dataSize equals DurationType.Weekly.dataSize. Then the axis
 * label is the short weekday name ("E"), and Sunday points get a coloured name. Any other size
 * labels by day of month ("d"), so the 7th shows as "7". The detail name is always "MM.dd", such
 * as "03.07". The value is shown through toIntegerableString, both bare and inside the percent
 * string. messages keeps one message list per detail description.
 */
fun CvDto.toUiModel(dataSize: Int, resource: AccessResourceUseCase): CvDataUiModel {
    return CvDataUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        standard = standard,
        messages = detailDescriptions.map { it.messages },
        points = cv.map { item ->
            LineChartPoint(
                name = item.date.format(DateTimeFormatter.ofPattern(if (dataSize == DurationType.Weekly.dataSize) "E" else "d")),
                value = item.value,
                valueDisplay = item.value.toIntegerableString(),
                valueDetailDisplay = resource.string(
                    R.string.percent,
                    item.value.toIntegerableString()
                ),
                detailName = item.date.format(DateTimeFormatter.ofPattern("MM.dd")),
                isColoredName = dataSize == DurationType.Weekly.dataSize && item.date.dayOfWeek == DayOfWeek.SUNDAY
            )
        },
        valueRange = Range(
            min = 0f,
            max = 100f,
        ),
        guideline = Range(
            min = 0f,
            max = 36f
        )
    )
}
