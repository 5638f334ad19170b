/*
 * Carries one measured record as a Moshi-generated JSON model that is also Parcelable for Android
 * Bundles; id, recordType, measuredAt and timeZoneId are non-null, and the other six properties
 * may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BgmRecordResponse(
    val id: Long,
    val recordType: String,
    val glucoseValue: GlucoseValue?,
    val measuredAt: String,
    val memo: String?,
    val timeZoneId: String,
    val calibration: Boolean?,
    val bgmSerialNumber: String?,
    val bgmModelName: String?,
    val image: Image?
) : Parcelable
