/*
 * Parcelable, Moshi-readable holder of required values and range plus an optional warningTypes
 * list defaulting to empty.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RatioHorizontalBarChartData(

    val values: List<UnitElement>,

    val range: Range,

    val warningTypes: List<String>? = emptyList()

) : Parcelable
