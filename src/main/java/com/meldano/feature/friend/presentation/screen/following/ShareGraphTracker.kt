/*
 * Sends a share_dashboard_graph_pghd analytics event for a record, tagged with the graph layout
 * and the record's data type.
 */
package com.meldano.feature.friend.presentation.screen.following

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Record
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsGraphLayout
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsPghdType

internal class ShareGraphTracker(
    private val isPortrait: Boolean,
    private val interaction: Interaction
) : (Record) -> Unit {

    override fun invoke(record: Record) {
        // The layout combines the orientation fixed at construction with the expanded state read
        // at call time.
        val parameters = mapOf(
            "graph_layout" to getAnalyticsGraphLayout(
                isPortrait = isPortrait,
                isExpanded = interaction.isExpanded.value
            ),
            "pghd" to getAnalyticsPghdType(
                dataType = record.type
            )
        )

        // One event is tracked per invoke, with this two-key parameter map.
        AnalyticsEventType.share_dashboard_graph_pghd.trackWithReceiver(
            parameters
        )
    }
}
