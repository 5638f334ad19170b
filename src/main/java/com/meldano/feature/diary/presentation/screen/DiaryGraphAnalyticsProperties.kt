/*
 * Builds, per chart record type, the analytics property map for a diary graph event. The returned
 * function reads the chart's expansion state at call time, so each map reflects the layout when
 * the event fires.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.meldano.foundation.chart.common.Interaction
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsGraphLayout
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsPghdType

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun DiaryGraphAnalyticsProperties(
    isPortrait: Boolean,
    interaction: Interaction
): (String) -> Map<String, String> {
    // Keyed on isPortrait and interaction so the function is rebuilt when either changes;
    // isExpanded is not a key because its value is read inside the function on each call.
    return remember(isPortrait, interaction) {
        { type: String ->
            val graphLayout = getAnalyticsGraphLayout(isPortrait, interaction.isExpanded.value)
            val pghdType = getAnalyticsPghdType(type)
            mapOf(
                "graph_layout" to graphLayout,
                "pghd" to pghdType
            )
        }
    }
}
