/*
 * Holds one page of notification alarms: paging details plus the parsed alarm entries.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationAlarmsDto(
    val page: NotificationAlarmsPage,
    val data: List<NotificationAlarmsData>
)
