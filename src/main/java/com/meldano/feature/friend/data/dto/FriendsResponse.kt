/*
 * One page of Friend records plus its Page metadata, read from JSON.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.Friend
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendsResponse(
    val data: List<Friend>,
    val page: Page,
)
