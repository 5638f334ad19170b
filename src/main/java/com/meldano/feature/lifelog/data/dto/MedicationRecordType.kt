/*
 * Parcelable, JSON-mapped value pairing a required type string with an optional productName
 * defaulting to null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MedicationRecordType(
    val type: String,
    val productName: String? = null
) : Parcelable
