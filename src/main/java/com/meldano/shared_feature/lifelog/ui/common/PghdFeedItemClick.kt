/*
 * Click handler for one feed item. When it is invoked with a detail string, it logs an analytics
 * event only for the user's own items, then navigates to that item's record detail.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.getAnalyticsPghdType
import com.meldano.foundation.analytics.trackForEventType

internal class PghdFeedItemClick(
    private val isFriendItem: Boolean,
    private val item: FeedItemData,
    private val navigateToRecordDetail: (String, Long, Long) -> Unit,
) : (String) -> Unit {
    override fun invoke(detailPointer: String) {
        // Friend items skip tracking. The detail string is sent under the glucose_comment key,
        // alongside the pghd value mapped from the data type name.
        if (!isFriendItem) {
            trackForEventType(
                AnalyticsEventType.diary_log_detail,
                mapOf(
                    "pghd" to getAnalyticsPghdType(item.dataType.name),
                    "glucose_comment" to detailPointer
                )
            )
        }

        // Navigation runs for both friend and own items, passing the type name, the id and the
        // date's epochSecond value.
        navigateToRecordDetail(
            item.dataType.name,
            item.id,
            item.date.epochSecond
        )
    }
}
