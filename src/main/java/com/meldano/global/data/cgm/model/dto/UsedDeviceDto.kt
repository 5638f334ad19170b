/*
 * Holds one used device record, with startAt and expireAt as Date values, for Moshi's generated
 * adapter.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class UsedDeviceDto(
    val id: Long,
    val companyName: String,
    val ordinalNumber: Int,
    val startAt: Date,
    val expireAt: Date,
)
