/*
 * Feed entry that Moshi parses from JSON and that can be passed between Android components as a
 * Parcelable. image and routineTimeStr may be null.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteFeed(
    val id: Long,
    val title: String,
    val image: String? = null,
    val contents: List<StyledString>,
    val routineTimeStr: String? = null,
    val isRoutine: Boolean
) : Parcelable
