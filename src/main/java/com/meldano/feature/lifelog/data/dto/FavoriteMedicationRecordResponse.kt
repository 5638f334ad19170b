/*
 * Holds a favorite medication record for Moshi and for Parcelable transfer. Medications is
 * required and memo may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteMedicationRecordResponse(
    val medications: List<MedicationType>,
    val memo: String?
): Parcelable
