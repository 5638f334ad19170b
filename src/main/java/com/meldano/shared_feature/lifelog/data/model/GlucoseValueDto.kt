/*
 * Carries an optional id, glucose value and measurement time, and can be passed in a Bundle
 * (Parcelable) or read and written as JSON through the generated Moshi adapter.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.util.Date

/**
 * Every property defaults to null, so an empty JSON object still decodes.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GlucoseValueDto(
    val id: Long? = null,
    val glucoseValue: OptionalGlucoseValue? = null,
    val measuredAt: Date? = null,
) : Parcelable
