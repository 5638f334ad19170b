package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalTime

/**
 * Moshi adapter: An ISO-8601 time of day, e.g. 21:30:00, as a LocalTime.
 */
class Iso8601ToLocalTimeAdapter {
    @FromJson
    fun fromJson(json: String): LocalTime = LocalTime.parse(json)

    @ToJson
    fun toJson(value: LocalTime): String = value.toString()
}
