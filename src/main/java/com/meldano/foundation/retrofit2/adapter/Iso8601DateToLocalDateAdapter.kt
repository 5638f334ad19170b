package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

/**
 * Moshi adapter: The date part of an ISO-8601 date or date-time, e.g. 2024-05-01, as a LocalDate.
 */
class Iso8601DateToLocalDateAdapter {
    @FromJson
    fun fromJson(json: String): LocalDate = LocalDate.parse(json.take(10))

    @ToJson
    fun toJson(value: LocalDate): String = value.toString()
}
