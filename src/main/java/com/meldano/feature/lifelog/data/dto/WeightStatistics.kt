/*
 * Represents one weight statistic: type and value are required, the other fields default to null,
 * and Parcelize lets it pass through Android Bundles.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WeightStatistics(
    val type: String,
    val range: Range? = null,
    val state: WeightState? = null,
    val value: Weight,
    val changeValueLabel: String? = null,
    val emptyMessage: String? = null,
) : Parcelable
