/*
 * Converts a GmiDto into the GMI chart model. Each GMI entry becomes a line-chart point with a
 * percent label and a name built from its ordinal number and MM.dd date, and the chart's vertical
 * range starts at zero.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi

import com.meldano.common_ui.R
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.report.data.dto.GmiDto
import com.meldano.feature.report.presentation.detail.composable.chart.line.LineChartPoint
import com.meldano.feature.report.presentation.detail.composable.chart.line.Range
import com.meldano.global.domain.usecase.AccessResourceUseCase
import java.time.format.DateTimeFormatter
import kotlin.math.max

// DTO → UI 모델 변환
fun GmiDto.toUiModel(resource: AccessResourceUseCase): GmiDataUiModel {
    val descriptions = detailDescriptions.map { it.messages }

    // There is one point per GMI entry, in list order; value stays numeric for plotting, while
    // valueDisplay holds the formatted text.
    val points = gmi.map { item ->
        LineChartPoint(
            value = item.value,
            valueDisplay = resource.string(R.string.percent, item.value.toIntegerableString()),
            name = resource.string(
                R.string.gmi_name,
                item.ordinalNumber,
                item.date.format(DateTimeFormatter.ofPattern("MM.dd"))
            ),
            detailName = "",
        )
    }

    // 차트 상한은 최소 14, 값이 더 크면 최댓값까지
    val shownMax = max(14f, gmi.maxOf { it.value })

    // For example, values 6.8 and 7.1 give a range of 0..14, while 16.2 gives 0..16.2. gmi must
    // not be empty, because maxOf throws on an empty list.
    return GmiDataUiModel(
        currentEndAt = currentEndAt,
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date,
        messages = descriptions,
        points = points,
        valueRange = Range(min = 0f, max = shownMax),
    )
}
