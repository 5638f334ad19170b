/*
 * A username and profile URL pair, both required by its JSON adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    val username: String,
    val profileUrl: String
)
