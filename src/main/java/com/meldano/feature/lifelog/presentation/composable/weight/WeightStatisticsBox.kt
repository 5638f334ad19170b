/*
 * Renders a card of weight-related statistics, one block per WeightStatistics entry, with dividers
 * between the blocks. WeightStatisticsBox walks the list and hands each entry to WeightInfo, which
 * shows the type title, the value with its unit, an optional change label and an optional bar
 * chart. If an entry has an emptyMessage, a guide box follows its block. Four previews at 328 dp
 * wide render sample lists for each state, including one where only a zero value is given.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.toIntegerableString
import com.meldano.feature.lifelog.data.dto.Range
import com.meldano.feature.lifelog.data.dto.Normal
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightState
import com.meldano.feature.lifelog.data.dto.WeightStatistics
import com.meldano.feature.lifelog.presentation.model.WeightStatisticsType
import com.meldano.feature.lifelog.presentation.model.getResources
import com.meldano.feature.lifelog.presentation.model.typeRes
import com.meldano.feature.lifelog.presentation.model.useChart

/**
 * Draws the entries in list order inside one outlined box padded by 20 dp horizontally and 16 dp
 * vertically; an empty list leaves the column empty.
 */
@Composable
fun WeightStatisticsBox(
    statisticsList: List<WeightStatistics>,
) {
    OutlinedBox(
        horizontalPadding = 20.dp,
        verticalPadding = 16.dp,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A divider follows every entry except the last, so three entries get two dividers,
            // after indices 0 and 1.
            statisticsList.forEachIndexed { index, statistics ->
                WeightInfo(statistics)

                // The guide appears only when emptyMessage is non-null, 12 dp below that entry's
                // value block and before any divider.
                statistics.emptyMessage?.let {
                    Spacer(Modifier.height(12.dp))
                    GenderSelectionGuide(it)
                }

                // The 20 dp vertical padding sits on the divider itself, which gives 20 dp of
                // space above and below each 1 dp line.
                if (index != statisticsList.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                vertical = 20.dp,
                            ),
                        thickness = 1.dp,
                        color = VCTheme.colors.secondaryLine,
                    )
                }
            }
        }
    }
}

/**
 * Shows one statistic as a title line followed by a wrapping row that holds the value group and,
 * when its conditions hold, a bar chart.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun WeightInfo(statistics: WeightStatistics) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title string comes from the entry through typeRes(), so the heading depends only on
        // the statistic type.
        Text(
            text = stringResource(id = statistics.typeRes()),
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface40
        )

        val state = statistics.state
        val range = statistics.range
        // statistics.value is a Weight; its value field holds the number and its unit field holds
        // the label text shown beside it.
        val value = statistics.value.value

        val stateResource = state?.getResources()
        // When the entry has no state, stateResource is null and the value, unit and chart fall
        // back to onSurface40, the same muted color as the title.
        val valueColor = stateResource?.getValueColor() ?: VCTheme.colors.onSurface40

        // 값 영역과 막대그래프는 폭이 부족하면 다음 줄로 넘어가 배치된다.
        var contentHeight by remember { mutableFloatStateOf(0f) }
        // The value group and the chart each carry weight 1f with minimum widths of 120 dp and 142
        // dp. They stay on one line only when it offers at least 120 + 4 + 142 = 266 dp, and they
        // then share the spare width equally.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // This modifier is built once and reused by the texts in the inner row, so the large
            // value and the smaller unit and change label are placed with the same baseline and
            // bottom alignment.
            val textModifier = Modifier
                .alignByBaseline()
                .align(Alignment.Bottom)

            FlowRow(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .widthIn(min = 120.dp)
                    .weight(
                        weight = 1f,
                    )
                    .onSizeChanged {
                        contentHeight = it.height.toFloat()
                    },
            ) {
                // requireTwoDecimalPlaces is true only when equalsTo matches the entry's type
                // against WAIST_HIP_RATIO. Every other type is formatted by toIntegerableString
                // with that flag false.
                Text(
                    text = value.toIntegerableString(requireTwoDecimalPlaces = WeightStatisticsType.WAIST_HIP_RATIO.equalsTo(statistics.type)),
                    style = VCTheme.typo.title1B,
                    color = valueColor,
                    modifier = textModifier,
                )

                // The inner row has no horizontal spacing, so the unit sits directly after the
                // number.
                Text(
                    text = statistics.value.unit,
                    style = VCTheme.typo.subheadB,
                    color = valueColor,
                    modifier = textModifier,
                )

                // The inner row adds no gap of its own, so the 8 dp spacer is what separates the
                // change label from the unit. The label stays muted whatever the state is.
                statistics.changeValueLabel?.let {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = it,
                        style = VCTheme.typo.subheadB,
                        color = VCTheme.colors.onSurface40,
                        modifier = textModifier,
                    )
                }
            }

            // The chart needs all three of a non-null state, a non-null range and useChart()
            // returning true. If any is missing, the value group takes the row alone.
            if (state != null && range != null && statistics.useChart()) {
                WeightBarChart(
                    modifier = Modifier
                        .widthIn(min = 142.dp)
                        .weight(
                            weight = 1f,
                        )
                        .align(Alignment.Bottom),
                    state = state,
                    range = range,
                    value = statistics.value.value,
                )
            }
        }
    }
}

/**
 * Preview of an OVER state for BMI, followed by a protein entry that passes a range but no state.
 */
@Composable
@Preview(widthDp = 328)
private fun OverWeightInfoAndGuidePreview() {
    VirtualCareTheme {
        WeightStatisticsBox(
            listOf(
                WeightStatistics(
                    type = WeightStatisticsType.BMI.name,
                    state = WeightState.OVER,
                    value = Weight(
                        22.7f,
                        "kg/㎡"
                    ),
                ),
                WeightStatistics(
                    type = WeightStatisticsType.PROTEIN.name,
                    range = Range(Normal(Weight(0.5f), Weight(5.0f)), Weight(0.5f), Weight(5.0f)),
                    value = Weight(
                        3.5f,
                        "kg"
                    )
                )
            )
        )
    }
}

/**
 * Same data as the OVER preview with the state set to NORMAL, so the two can be compared by their
 * state colors.
 */
@Composable
@Preview(widthDp = 328)
private fun NormalWeightInfoAndGuidePreview() {
    VirtualCareTheme {
        WeightStatisticsBox(
            listOf(
                WeightStatistics(
                    type = WeightStatisticsType.BMI.name,
                    state = WeightState.NORMAL,
                    value = Weight(
                        22.7f,
                        "kg/㎡"
                    ),
                ),
                WeightStatistics(
                    type = WeightStatisticsType.PROTEIN.name,
                    range = Range(Normal(Weight(0.5f), Weight(5.0f)), Weight(0.5f), Weight(5.0f)),
                    value = Weight(
                        3.5f,
                        "kg"
                    )
                )
            )
        )
    }
}

/**
 * Same data again with the state set to UNDER, completing the three state variants.
 */
@Composable
@Preview(widthDp = 328)
private fun UnderWeightInfoAndGuidePreview() {
    VirtualCareTheme {
        WeightStatisticsBox(
            listOf(
                WeightStatistics(
                    type = WeightStatisticsType.BMI.name,
                    state = WeightState.UNDER,
                    value = Weight(
                        22.7f,
                        "kg/㎡"
                    ),
                ),
                WeightStatistics(
                    type = WeightStatisticsType.PROTEIN.name,
                    range = Range(Normal(Weight(0.5f), Weight(5.0f)), Weight(0.5f), Weight(5.0f)),
                    value = Weight(
                        3.5f,
                        "kg"
                    )
                )
            )
        )
    }
}

/**
 * Preview where the protein and basal metabolic rate entries get only a zero Weight and no state
 * or range.
 */
@Composable
@Preview(widthDp = 328)
private fun NoSelectGenderWeightInfoAndGuidePreview() {
    VirtualCareTheme {
        WeightStatisticsBox(
            listOf(
                WeightStatistics(
                    type = WeightStatisticsType.BMI.name,
                    state = WeightState.OVER,
                    value = Weight(
                        22.7f,
                        "kg/㎡"
                    ),
                ),
                WeightStatistics(
                    type = WeightStatisticsType.PROTEIN.name,
                    value = Weight(0f),
                ),
                WeightStatistics(
                    type = WeightStatisticsType.BASAL_METABOLIC_RATE.name,
                    value = Weight(0f),
                ),
            )
        )
    }
}

/**
 * Wraps the entry's empty message in a GuideBox, drawn in the subhead style with onSurface0.
 */
@Composable
private fun GenderSelectionGuide(text: String) {
    GuideBox {
        Text(
            text = text,
            style = VCTheme.typo.subhead,
            color = VCTheme.colors.onSurface0,
        )
    }
}
