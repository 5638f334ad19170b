/*
 * Holds one required Pghd value, read and written under "pghd".
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedsDto(val pghd: Pghd)
