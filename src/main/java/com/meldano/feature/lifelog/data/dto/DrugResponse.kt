/*
 * Titled drug list with a recents flag, parcelable and read through a generated Moshi adapter.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DrugResponse(
    val title: String,
    val isRecents: Boolean,
    val drugs: List<Drug>
) : Parcelable
