/*
 * Pairs a required glucose value with an optional error message; neither property has a default,
 * so both must be supplied.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
@JsonClass(generateAdapter = true)
data class GlucoseWithMessage(
    val glucoseValue: OptionalGlucoseValue,
    val errorMessage: String?,
) : Parcelable
