/*
 * Parcelable data class holding four nullable properties, each defaulting to null, with a
 * generated Moshi JSON adapter.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NutrientStatistic(
    val type: String? = null,
    val value: UnitElement? = null,
    val range: Range? = null,
    val state: NutrientState? = null
) : Parcelable
