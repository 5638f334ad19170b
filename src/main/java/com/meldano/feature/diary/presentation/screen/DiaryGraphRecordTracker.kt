/*
 * Turns a chart record into a diary graph analytics event, with its properties taken from the
 * supplied provider for the record's type.
 */
package com.meldano.feature.diary.presentation.screen

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.chart.common.data.Record

@SuppressLint("ComposableNaming")
@Composable
internal fun DiaryGraphRecordTracker(
    getAnalyticsPropertyMap: (String) -> Map<String, String>
): (Record) -> Unit {
    // The tracker is rebuilt only when the provider changes; the provider from
    // DiaryGraphAnalyticsProperties changes only with orientation or interaction.
    return remember(getAnalyticsPropertyMap) {
        { record ->
            AnalyticsEventType.diary_graph_pghd.trackWithReceiver(
                getAnalyticsPropertyMap(record.type)
            )
        }
    }
}
