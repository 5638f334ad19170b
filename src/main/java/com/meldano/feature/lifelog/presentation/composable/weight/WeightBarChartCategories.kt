/*
 * Draws the legend for the weight bar charts. It walks every WeightState entry in declaration
 * order and asks each state's resources for a chart color and a title string. It then places a
 * small colored dot next to each title, so the legend order and colors follow the enum and the
 * shared resource mapping used by the charts.
 */
package com.meldano.feature.lifelog.presentation.composable.weight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.data.dto.WeightState
import com.meldano.feature.lifelog.presentation.model.getResources

/**
 * Legend of the weight bar charts: one chart-colored dot and title per WeightState.
 */
@Composable
fun WeightBarChartCategories(modifier: Modifier = Modifier) {
    // The caller's modifier applies to the whole legend row; items are 12dp apart and vertically
    // centered.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Adding or reordering WeightState entries changes the legend with no edit here.
        WeightState.entries.forEach { state ->
            val resources = state.getResources()
            // The inner Row keeps each dot attached to its own title within the outer spacing.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An 8dp circle filled with the state's chart color.
                Box(
                    Modifier
                        .size(8.dp)
                        .background(resources.getChartColor(), CircleShape)
                )
                // A 4dp gap between the dot and its label.
                Spacer(Modifier.width(4.dp))
                // The title comes from a string resource id, so the label follows the device
                // locale.
                Text(
                    text = stringResource(resources.title),
                    style = VCTheme.typo.caption1,
                    color = VCTheme.colors.onSurface40,
                )
            }
        }
    }
}
