/*
 * Holds a sharing-status reply whose user id may be null.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckSharingStatusResponse(
    val userId: Long?
)
