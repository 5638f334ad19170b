/*
 * Draws one nutrient entry from a single NutrientGaugeData: a header row with the title, the
 * amount and an optional badge, and below it an optional horizontal gauge bar, spaced 6dp apart.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.chart.HorizontalGaugeBarChart
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
internal fun NutrientGauge(
    data: NutrientGaugeData,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Title and amount each have weight 1f, so they split the width left after the two spacers
        // and the badge equally, and a long title cannot push the amount aside.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = data.title,
                style = VCTheme.typo.body.copy(color = VCTheme.colors.onSurface0),
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline()
            )
            Spacer(modifier = Modifier.width(8.dp))
            UnitElementText(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                textColor = VCTheme.colors.onSurface0,
                unitElement = data.nutrientAmount,
            )
            Spacer(
                modifier = Modifier.width(4.dp)
            )
            // With a null badge nothing is drawn here, but the 4dp spacer above still stays at the
            // row's end.
            data.badge?.let { Badge(it) }
        }
        data.gaugeBarChartState?.let {
            HorizontalGaugeBarChart(state = it)
        }
    }
}
