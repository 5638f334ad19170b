/*
 * Device record with id, ordinal, names and validity start and expiry dates, read through Moshi.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Device(
    val id: Long,
    val ordinalNumber: Int,
    val companyName: String,
    val name: String,
    val startAt: Date,
    val expireAt: Date,
) {
}
