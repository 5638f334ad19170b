package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.DayOfWeek

/**
 * Moshi adapter: A day of the week by its English name, e.g. MONDAY (any case), as a DayOfWeek.
 */
class DayOfWeekAdapter {
    @FromJson
    fun fromJson(json: String): DayOfWeek = DayOfWeek.valueOf(json.uppercase())

    @ToJson
    fun toJson(value: DayOfWeek): String = value.name
}
