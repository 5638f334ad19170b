/*
 * Lays out the nutrition card of the daily meal report as one column: a calorie comparison bar
 * chart, an optional calorie message, per-nutrient gauges, optional analysis messages and the
 * nutrition facts page. All data comes from the single NutritionCard argument, and the composable
 * holds no state beyond the chart states built through the remember helpers. Sections with missing
 * data are skipped, while the bar chart and the facts page are always drawn.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.chart.rememberHorizontalGaugeBarChartState
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable.NutritionAnalysisMessage
import com.meldano.feature.report.presentation.detail.analysis.daily_meal.composable.RoundedBox
import com.meldano.feature.report.presentation.detail.composable.chart.double_bar.DoubleBarChart
import com.meldano.feature.report.presentation.detail.composable.chart.double_bar.DoubleBarChartDescription
import com.meldano.feature.report.presentation.detail.composable.chart.double_bar.rememberDoubleBarChartState
import com.meldano.global.domain.toAnnotatedString
import com.meldano.shared_feature.lifelog.ui.common.NutrientGauge
import com.meldano.shared_feature.lifelog.ui.common.NutrientGaugeData
import com.meldano.shared_feature.lifelog.ui.common.NutritionPage

@Composable
fun BoxScope.NutritionCardContent(card: NutritionCard) {
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The recommended daily allowance is the standard bar and total intake is the comparison
        // bar; each side gets its own description, only the recommended side shows a tooltip, and
        // the intake text takes the color the chart passes in.
        DoubleBarChart(
            state = rememberDoubleBarChartState(
                standardValue = card.calorieAnalysis.recommendedDailyAllowance.value,
                comparisonValue = card.calorieAnalysis.totalIntake.value,
                standardContent = { modifier, _ ->
                    DoubleBarChartDescription(
                        modifier = modifier,
                        unitElement = card.calorieAnalysis.recommendedDailyAllowance,
                        subTitle = stringResource(R.string.report_meal_group_recommend_kcal),
                        useTooltip = true,
                        tooltipStr = stringResource(R.string.meal_group_recommend_kcal_notice)
                    )
                },
                comparisonContent = { modifier, color ->
                    DoubleBarChartDescription(
                        modifier = modifier,
                        subTitle = stringResource(R.string.report_meal_group_total_kcal),
                        unitElement = card.calorieAnalysis.totalIntake,
                        textColor = color,
                        useTooltip = false,
                    )
                }
            ),
            modifier = Modifier.padding(start = 4.dp, top = 12.dp, end = 4.dp)
        )

        // The message box appears only when a calorie message exists, and the message goes through
        // toAnnotatedString before display.
        card.calorieAnalysis.message?.let {
            RoundedBox(
                innerPaddingHorizontal = 20.dp, innerPaddingVertical = 20.dp
            ) {
                Text(it.toAnnotatedString())
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null gauges list draws no nutrient rows; a nutrient without gauge data gets a null
            // chart state, otherwise the state is built from its gauge and normal range.
            card.nutritionAnalysis.gauges?.forEach { gauge ->
                NutrientGauge(
                    data = NutrientGaugeData(
                        title = gauge.title,
                        nutrientAmount = gauge.amount,
                        badge = gauge.badge,
                        gaugeBarChartState = gauge.gauge?.let {
                            rememberHorizontalGaugeBarChartState(
                                gauge = it,
                                range = gauge.normal
                            )
                        }
                    )
                )
            }
        }

        // Emptiness rather than null decides whether the analysis message block is drawn.
        if (card.nutritionAnalysis.messages.isNotEmpty()) {
            NutritionAnalysisMessage(card.nutritionAnalysis.messages)
        }

        // The facts page is always the last element, drawn even when the sections above it were
        // skipped.
        NutritionPage(
            card.nutritionAnalysis.nutritionFacts,
            false,
            true
        )

    }

}
