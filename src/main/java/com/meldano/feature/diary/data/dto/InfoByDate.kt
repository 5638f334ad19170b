/*
 * Pairs an optional average GlucoseValue with an optional measuredAt date; absent JSON keys leave
 * both null.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class InfoByDate(
    val average: GlucoseValue? = null,
    val measuredAt: Date? = null,
)
