/*
 * Parcelable pair of a favorite record's id and title, serialized to JSON by
 * FavoriteRecordSetJsonAdapter.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FavoriteRecordSet(
    val favoriteRecordId: Long, val favoriteRecordTitle: String
) : Parcelable
