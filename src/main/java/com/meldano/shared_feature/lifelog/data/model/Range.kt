/*
 * A min/max pair of UnitElement values, with an optional nested normal Range, parcelable and
 * Moshi-serialisable.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Range(
    val normal: Range? = null,
    val min: UnitElement,
    val max: UnitElement
) : Parcelable
