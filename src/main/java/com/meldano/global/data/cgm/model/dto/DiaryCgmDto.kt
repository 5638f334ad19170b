/*
 * Holds CGM readings for one measuring period along with their count.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class DiaryCgmDto(
    val measureStartedAt: Date,
    val measureEndedAt: Date,
    val count: Int,
    val data: List<CgmDto>
)
