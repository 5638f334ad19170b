/*
 * Optional min and max glucose values, each null when absent from the JSON.
 */
package com.meldano.feature.diary.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statistics(
    val min: GlucoseValue? = null,
    val max: GlucoseValue? = null
)
