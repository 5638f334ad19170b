/*
 * Favorite exercise record with a duration, a code and an optional memo. It is Parcelable so it
 * can be passed through Android bundles.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FavoriteExerciseRecordResponse (
    val duration: Long,
    val code: String,
    val memo: String?
) : Parcelable
