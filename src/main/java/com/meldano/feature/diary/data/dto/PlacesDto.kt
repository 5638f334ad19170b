/*
 * Holds two flags and the list of connected places, read and written through PlacesDtoJsonAdapter.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlacesDto(
    val isConnectedPlaceAndReceivedMessages: Boolean,
    val hasUnreadAnyMessages: Boolean,
    val connectedPlaces: List<DirectNoticeResponse>
)
