/*
 * Shows the average glucose for the chart's selected date next to a line chart. The average comes
 * from a caller-supplied map, keyed by the selection's epoch second. Nothing is drawn when the map
 * is absent or has no non-zero value for that key. The number is tinted with the chart state's
 * range colour and sits above a label taken from the chart strings.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.getRangeColor
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.LineChartStrings

@Composable
internal fun AverageGlucose(
    state: LineChartState,
    interaction: Interaction,
    lineChartStrings: LineChartStrings,
    averageGlucoseMap: LinkedHashMap<Long, Int>?
) {
    if (averageGlucoseMap == null) return

    // Map keys must match this epoch-second value exactly; no nearest-date lookup is done.
    val epochSecond = interaction.currentDate.value.epochSecond
    // Nothing is shown when there is no average for the selected date
    val avgGlucose = averageGlucoseMap.getOrDefault(epochSecond, 0)
    // A stored 0 is handled the same as a missing entry.
    if (avgGlucose == 0) return
    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = avgGlucose.toString(),
            color = state.getRangeColor(avgGlucose),
            style = TextStyle(
                fontSize = state.lineChartConfig.fixedSp48,
                fontWeight = FontWeight.W700
            )
        )
        Text(
            text = lineChartStrings.averageGlucoseString,
            color = state.lineChartConfig.selectedTimeColor,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.W700
            )
        )
    }
}
