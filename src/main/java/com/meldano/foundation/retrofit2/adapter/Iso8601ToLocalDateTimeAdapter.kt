package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Moshi adapter: An ISO-8601 date-time as a LocalDateTime: one with an offset is moved to the device's time zone.
 */
class Iso8601ToLocalDateTimeAdapter {
    @FromJson
    fun fromJson(json: String): LocalDateTime = toLocalDateTime(json)

    @ToJson
    fun toJson(value: LocalDateTime): String = value.toString()

    private fun toLocalDateTime(json: String): LocalDateTime =
        runCatching { OffsetDateTime.parse(json).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
            .getOrElse { LocalDateTime.parse(json) }
}
