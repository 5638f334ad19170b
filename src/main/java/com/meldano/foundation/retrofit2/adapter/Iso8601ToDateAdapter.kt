package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date
import java.time.OffsetDateTime

/**
 * Moshi adapter: An ISO-8601 date-time with an offset, e.g. 2024-05-01T09:30:00+09:00, as a Date; written back in UTC.
 */
class Iso8601ToDateAdapter {
    @FromJson
    fun fromJson(json: String): Date = Date.from(OffsetDateTime.parse(json).toInstant())

    @ToJson
    fun toJson(value: Date): String = value.toInstant().toString()
}
