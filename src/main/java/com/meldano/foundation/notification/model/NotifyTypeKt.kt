/*
 * Maps the four glucose alert notify types to their analytics click events. Every other type gives
 * null, so callers must handle the case where there is no event to log.
 */
@file:JvmName("NotifyTypeKt")

package com.meldano.foundation.notification.model

import com.meldano.foundation.analytics.AnalyticsEventType

fun NotifyType.toAnalyticsClickEventType(): AnalyticsEventType? {
    return when(this) {
        NotifyType.NOTIFY_HIGH -> AnalyticsEventType.noti_bt_high
        NotifyType.NOTIFY_LOW -> AnalyticsEventType.noti_bt_low
        NotifyType.NOTIFY_VERY_LOW -> AnalyticsEventType.noti_bt_verylow
        NotifyType.NOTIFY_LOW_SOON -> AnalyticsEventType.noti_bt_lowsoon
        else -> null
    }
}
