/*
 * Holds four fixed composable blocks, each laying out one HorizontalGaugeBarChart on the theme
 * background with fixed sample numbers. Each block builds its chart state inside the lambda
 * through rememberHorizontalGaugeBarChartState, so the state is created only when the block runs
 * in a composition. The first two blocks fill all available space, center the chart vertically and
 * pass no range. The last two wrap their content, align it to the top and pass a Range whose
 * bounds both lie below the gauge value of 50.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Suppress("ktlint")
internal object ComposableSingletonsHorizontalGaugeBarChart {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(VCTheme.colors.background)
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            HorizontalGaugeBarChart(
                state = rememberHorizontalGaugeBarChartState(
                    Gauge(value = 30f, 100f, VCTheme.colors.onSurface40),
                    range = null,
                ),
            )
        }
    }

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(VCTheme.colors.background)
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Same layout as lambda_1, but the value is 2f against the same 100f second argument,
            // the smallest value of the four blocks.
            HorizontalGaugeBarChart(
                state =
                    rememberHorizontalGaugeBarChartState(
                        Gauge(value = 2f, 100f, VCTheme.colors.onSurface40),
                        range = null,
                    ),
            )
        }
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .background(VCTheme.colors.background)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With no fillMaxSize here, the Column is only as large as the chart plus 16.dp of
            // padding on every side.
            HorizontalGaugeBarChart(
                state = rememberHorizontalGaugeBarChartState(
                    gauge = Gauge(value = 50f, 75f, VCTheme.colors.onSurface40),
                    range = Range(min = 30f, max = 40f),
                ),
            )
        }
    }

    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .background(VCTheme.colors.background)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Identical to lambda_3 except that the range runs from 20f to 22f, a band 2 units
            // wide, against the 10-unit band of lambda_3.
            HorizontalGaugeBarChart(
                state = rememberHorizontalGaugeBarChartState(
                    gauge = Gauge(value = 50f, 75f, VCTheme.colors.onSurface40),
                    range = Range(min = 20f, max = 22f),
                ),
            )
        }
    }
}
