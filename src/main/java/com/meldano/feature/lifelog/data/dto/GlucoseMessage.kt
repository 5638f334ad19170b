package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Glucose guide shown under an exercise record's chart; isErrorMessage picks the error styling.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GlucoseMessage(
    val title: String?,
    val message: String?,
    val isErrorMessage: Boolean,
) : Parcelable
