/*
 * Groups favorite feeds by category, and each list defaults to null, so any category may be
 * absent.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRecordResponse(
    val medication: List<FavoriteFeed>? = null,
    val meal: List<FavoriteFeed>? = null,
    val workout: List<FavoriteFeed>? = null,
    val insulin: List<FavoriteFeed>? = null
)
