/*
 * Draws the report's glucose highlight card: a title naming the sensor, a cumulative glucose line
 * chart with a logo drawn over it, and a caption. Colors, painters, strings and font configs come
 * from the shared old-chart resources and feed one remembered chart state, together with sizes and
 * margins derived from screen width and font scale. That state then drives VCCumulativeLineChart
 * along with the caller's points, time-in-range figures and company name.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.report.data.dto.Statistics
import com.meldano.common_ui.util.composable.getScreenWidth
import com.meldano.foundation.chart.old.VCCumulativeLineChart
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.foundation.chart.old.data.rememberChartConfigs
import com.meldano.foundation.chart.old.rememberVCLineChartState
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.data.model.toVCRange
import com.meldano.shared_feature.lifelog.ui.common.LineChartPastaLogo
import com.meldano.shared_feature.lifelog.ui.common.OldGlucoseLineChartResources

@Composable
internal fun CumulativeLineChart(
    sensorName: String,
    statistics: Statistics?,
    pointList: List<VCData>,
    companyName: String,
    glucoseTargetRange: GlucoseTargetRange,
) {
    // The chart background is set to the same surface color as the rounded Box behind it, so the
    // chart blends into the card.
    val localVCLineChartColors = OldGlucoseLineChartResources.createLineChartColors().apply {
        backgroundColor = VCTheme.colors.surface99
        safetyAreaColor = VCTheme.colors.graphSafety99
    }
    val localLineChartPainters = OldGlucoseLineChartResources.createLineChartPainters()
    val localLineChartStrings = OldGlucoseLineChartResources.createLineChartStrings()
    val localLineChartFonts = rememberChartConfigs()

    // Width is the screen width less 30dp, so it follows the device width rather than the measured
    // parent.
    val chartWidth = getScreenWidth() - 30.dp
    val chartHeight = 57.dp
    val chartMaxHeight = 47.dp
    // Right margin grows with font scale and has 8dp taken off. At fontScale 1.0 it is 12 - 8 =
    // 4dp, and at 1.5 it is 18 - 8 = 10dp.
    val initChartPaddingRight = localLineChartFonts.run { 12.dp * fontScale } - 8.dp
    // Left margin is 33dp plus 31dp per unit of font scale, leaving room for scaled axis labels.
    // It is 64dp at scale 1.0 and 95dp at scale 2.0.
    val horizontalPadding = 33.dp + (31.dp * localLineChartFonts.fontScale)
    // Top margin is 17dp plus 24dp per unit of font scale, so 41dp at scale 1.0.
    val verticalPadding = 17.dp + (24.dp * localLineChartFonts.fontScale)
    val glucoseRange = glucoseTargetRange.toVCRange(250f, 0f)

    // The converted target range is passed in as range.
    val vcLineChartState = rememberVCLineChartState(
        lineChartColors = localVCLineChartColors,
        lineChartPainters = localLineChartPainters,
        lineChartStrings = localLineChartStrings,
        lineChartConfigs = localLineChartFonts,
        chartWidth = chartWidth,
        bodyHeight = chartHeight,
        shrinkHeight = chartMaxHeight,
        leftMargin = horizontalPadding,
        topMargin = verticalPadding,
        range = glucoseRange,
        rightMargin = initChartPaddingRight,
    )

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.glucose_highlight, sensorName),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB,
        )
        Spacer(modifier = Modifier.size(12.dp))
        Box(
            modifier = Modifier
                .background(VCTheme.colors.surface99, RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // When statistics is null, all three time-in-range values fall back to 0 instead of
            // hiding the chart.
            VCCumulativeLineChart(
                state = vcLineChartState,
                pointList = pointList,
                timeInLow = statistics?.timeInLow ?: 0,
                timeInTarget = statistics?.timeInTarget ?: 0,
                timeInHigh = statistics?.timeInHigh ?: 0,
                companyName = companyName,
            )
            // The logo is emitted after the chart in the same Box, so it is drawn on top of the
            // chart.
            LineChartPastaLogo()
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.report_glucose_highlight_description),
            modifier = Modifier.fillMaxWidth(),
            color = VCTheme.colors.onSurface60,
            style = VCTheme.typo.caption1,
        )
    }
}
