/*
 * Turns a total Nutrition into a column of NutrientGauge entries spaced 12dp apart, one for each
 * item that toNutritionAnalysis returns.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.chart.rememberHorizontalGaugeBarChartState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.meldano.shared_feature.lifelog.ui.model.toNutritionAnalysis

import androidx.compose.runtime.Composable

@Composable
fun NutritionHorizontalGaugeBarChart(
    totalNutrition: Nutrition,
    resource: AccessResourceUseCase
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null analysis list leaves the column empty, and an item without a gauge still shows
        // its title, amount and badge but no bar.
        totalNutrition.toNutritionAnalysis(resource)?.forEach { analysis ->
            NutrientGauge(
                NutrientGaugeData(
                    title = analysis.title,
                    nutrientAmount = analysis.amount,
                    badge = analysis.badge,
                    gaugeBarChartState = analysis.gauge?.let {
                        // Built from the item's gauge and normal values, and called only when the
                        // gauge is non-null.
                        rememberHorizontalGaugeBarChartState(
                            it,
                            analysis.normal,
                        )
                    }
                )
            )
        }
    }
}
