/*
 * Holds four ready-made WeightStatisticsBox calls, and each one passes a two-entry list with a
 * WEIGHT entry followed by a BMI entry. The lambdas differ in the WeightState they pass and in
 * where each value sits against its Range: on the lower edge of the normal band, below it, inside
 * it, or above it. Weight ranges use kg and BMI ranges use kg/m², and every min is 0.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.data.dto.Normal
import com.meldano.feature.lifelog.data.dto.Range
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightState
import com.meldano.feature.lifelog.data.dto.WeightStatistics

object WeightStatisticsBoxPreviews {

    /**
     * The WEIGHT entry here has no range and no state, so it carries an emptyMessage instead. That
     * message tells the user that choosing a gender in the body-info settings under the More tab
     * shows standard weight info. The BMI value 18.5 equals the normal start exactly, which tests
     * the lower boundary with state NORMAL.
     */
    val COMMON_PREVIEW: @Composable () -> Unit = {
        val weight = Weight(51.5f, "kg")
        val state = WeightState.NORMAL
        val range = Range(
            normal = Normal(
                start = Weight(18.5f, "kg/m²"),
                end = Weight(23.5f, "kg/m²"),
            ),
            max = Weight(55f, "kg/m²"),
            min = Weight(0f, "kg/m²"),
        )
        val bmi = Weight(18.5f, "kg/m²")

        WeightStatisticsBox(
            statisticsList = listOf(
                WeightStatistics(
                    type = "WEIGHT",
                    range = null,
                    state = null,
                    value = weight,
                    changeValueLabel = "1.4↑",
                    emptyMessage = "더보기 탭 > 계정 > 신체정보 설정에서 성별을 선택하시면 성별에 따른 표준 체중 정보를 확인할 수 있습니다.",
                ), WeightStatistics(
                    type = "BMI",
                    range = range,
                    state = state,
                    value = bmi,
                    changeValueLabel = "1↓",
                ),
            ),
        )
    }

    /**
     * Under case: 1 kg lies below the normal start of 51.5 kg, and BMI 15.7 lies below 18.5, so
     * both entries share WeightState.UNDER. 1 kg is about 0.7 percent of the 0 to 148.6 span.
     */
    val UNDER_PREVIEW: @Composable () -> Unit = {

        val weight = Weight(1f, "kg")
        val state = WeightState.UNDER
        val range = Range(
            normal = Normal(
                start = Weight(51.5f, "kg"),
                end = Weight(62.9f, "kg"),
            ),
            max = Weight(148.6f, "kg"),
            min = Weight(0f, "kg"),
        )

        WeightStatisticsBox(
            statisticsList = listOf(
                WeightStatistics(
                    type = "WEIGHT",
                    range = range,
                    state = state,
                    value = weight,
                    changeValueLabel = "2.8↓",
                ), WeightStatistics(
                    type = "BMI",
                    range = Range(
                        normal = Normal(
                            start = Weight(18.5f, "kg/m²"),
                            end = Weight(23.5f, "kg/m²"),
                        ),
                        max = Weight(55f, "kg/m²"),
                        min = Weight(0f, "kg/m²"),
                    ),
                    state = state,
                    value = Weight(15.7f, "kg/m²"),
                    changeValueLabel = "1↓",
                ),
            ),
        )
    }

    /**
     * Normal case: 56.9 kg falls between 51.5 and 62.9 kg, and BMI 20.9 falls between 18.5 and
     * 23.5, so both entries use WeightState.NORMAL. The "0-" labels pair a zero change with a dash
     * instead of an arrow.
     */
    val NORMAL_PREVIEW: @Composable () -> Unit = {
        val weight = Weight(56.9f, "kg")
        val state = WeightState.NORMAL
        val range = Range(
            normal = Normal(
                start = Weight(51.5f, "kg"),
                end = Weight(62.9f, "kg"),
            ),
            max = Weight(148.6f, "kg"),
            min = Weight(0f, "kg"),
        )
        val bmi = Weight(20.9f, "kg/m²")

        WeightStatisticsBox(
            statisticsList = listOf(
                WeightStatistics(
                    type = "WEIGHT",
                    range = range,
                    state = state,
                    value = weight,
                    changeValueLabel = "0-",
                ), WeightStatistics(
                    type = "BMI",
                    range = Range(
                        normal = Normal(
                            start = Weight(18.5f, "kg/m²"),
                            end = Weight(23.5f, "kg/m²"),
                        ),
                        max = Weight(55f, "kg/m²"),
                        min = Weight(0f, "kg/m²"),
                    ),
                    state = state,
                    value = bmi,
                    changeValueLabel = "0-",
                ),
            ),
        )
    }

    /**
     * Over case: 146 kg exceeds the normal end of 62.9 but stays under the max of 148.6. BMI 31.2
     * exceeds 23.5 but stays under 55, so both entries take WeightState.OVER with upward-arrow
     * change labels.
     */
    val OVER_PREVIEW: @Composable () -> Unit = {
        val weight = Weight(146f, "kg")
        val state = WeightState.OVER
        val range = Range(
            normal = Normal(
                start = Weight(51.5f, "kg"),
                end = Weight(62.9f, "kg"),
            ),
            max = Weight(148.6f, "kg"),
            min = Weight(0f, "kg"),
        )
        val bmi = Weight(31.2f, "kg/m²")

        WeightStatisticsBox(
            statisticsList = listOf(
                WeightStatistics(
                    type = "WEIGHT",
                    range = range,
                    state = state,
                    value = weight,
                    changeValueLabel = "28.1↑",
                ), WeightStatistics(
                    type = "BMI",
                    range = Range(
                        normal = Normal(
                            start = Weight(18.5f, "kg/m²"),
                            end = Weight(23.5f, "kg/m²"),
                        ),
                        max = Weight(55f, "kg/m²"),
                        min = Weight(0f, "kg/m²"),
                    ),
                    state = state,
                    value = bmi,
                    changeValueLabel = "10.3↑",
                ),
            ),
        )
    }

}
