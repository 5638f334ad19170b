/*
 * Holds a glucose reading, its unit and optional min and max bounds, usable with Moshi and as a
 * Parcelable; default returns one shared instance with value 10F.
 */
package com.meldano.foundation.notification.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GlucoseValue(
    val value: Float,
    val unit: String,
    val min: Float? = null,
    val max: Float? =null): Parcelable {
        companion object {
            private val Default = GlucoseValue(10F, "")
            val default: GlucoseValue get() = Default
        }
}
