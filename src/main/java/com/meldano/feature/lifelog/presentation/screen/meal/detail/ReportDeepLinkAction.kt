/*
 * Opens a meal record's report link through the deep-link callback, then logs a daily-click
 * analytics event.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private class ReportDeepLinkAction(private val record: MealRecordResponse, private val handleDeepLink: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        // When the record has no report pointer or its scheme is null, no link is opened, but the
        // event below is still logged.
        record.reportPointer?.scheme?.let(handleDeepLink)
        AnalyticsEventType.diary_feed_meal_detail_daily_click.trackWithReceiver()
    }
}
