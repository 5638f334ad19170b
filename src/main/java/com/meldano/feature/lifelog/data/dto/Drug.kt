/*
 * Parcelable medication record with a required int id and insulinType, and an optional name that
 * defaults to null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Drug(
        val id: Int,

        val name: String? = null,

        val insulinType: InsulinType
) : Parcelable
