/*
 * Pairs a pop-up id with a show flag, serialized through a Moshi adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopUpRequest(
    val popupId: Long,
    val isShow: Boolean
)
