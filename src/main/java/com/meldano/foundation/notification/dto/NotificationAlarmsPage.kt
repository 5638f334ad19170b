/*
 * Paging metadata: size, hasNext, and a nullable nextId.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationAlarmsPage(
    val size: Int,
    val hasNext: Boolean,
    val nextId: Long?,
)
