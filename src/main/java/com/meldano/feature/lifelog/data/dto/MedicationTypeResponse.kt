/*
 * Parcelable, JSON-mapped holder of two required MedicationType lists, types and recentTypes;
 * neither has a default.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MedicationTypeResponse(
    val types: List<MedicationType>,
    val recentTypes: List<MedicationType>
) : Parcelable
