/*
 * Maps CalculatedTime to and from JSON. Writing serializes the value with
 * JsonHelper.gsonWithNoAdapters and stores that JSON text as a string token, or writes null.
 * Reading takes one string token and tries three parses in order: the primary date format, the
 * fallback date format, and the text as CalculatedTime JSON. The first non-null result wins, and
 * if all three fail a JsonParseException quoting the input is thrown.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.Iso8601Format
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.text.SimpleDateFormat

import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1ad9u871
import app.loader.u873_

class CalculatedTimeTypeAdapter constructor(
    val dateFormat: SimpleDateFormat = Iso8601TypeAdapter.UTC_SERVER_FORMAT,
    val fallbackDateFormat: SimpleDateFormat = Iso8601TypeAdapter.UTC_WITHOUT_TIME_SERVER_FORMAT
) : TypeAdapter<CalculatedTime>() {
    override fun write(out: JsonWriter?, value: CalculatedTime?) {
        // The value becomes a JSON document nested inside a string, which is the form the last
        // read fallback parses back.
        val json = if (value != null) JsonHelper.gsonWithNoAdapters.toJson(value) else null
        out?.value(json)
    }

    override fun read(json: JsonReader?): CalculatedTime {
        val jsonString = json?.nextString()
        // A date parsed by a format keeps only its epoch milliseconds, paired with false.
        var calculatedTime: CalculatedTime? = Iso8601Format.convertStringToDate(dateFormat, jsonString)
            ?.let { date ->
                CalculatedTime(date.time, false)
            }

        if (calculatedTime == null) {
            // fall back to the secondary date format, then to the plain JSON structure
            calculatedTime =
                Iso8601Format.convertStringToDate(fallbackDateFormat, jsonString)
                    ?.let { date ->
                        CalculatedTime(date.time, false)
                    } ?: JsonHelper.gsonWithNoAdapters.fromJson(
                jsonString,
                CalculatedTime::class.java
            )
        }

        // The message wraps the raw input between two fragments built at call time.
        return calculatedTime
                ?: throw JsonParseException(
                    run {
                        // obfuscated literal, decoded at runtime
                        val seed = _u1ac0u1ac4.`_᫄`()
                        val key = (seed.inv() and 0x7c2c or (0x7c2c.inv() and seed)).toShort()
                        val seed2 = _u1ac0u1ac4.`_᫄`()
                        val key2 = (seed2.inv() and 0x622b or (0x622b.inv() and seed2)).toShort()
                        u873_.`ࡧ`("", key, key2)
                    } + jsonString + _u1ac6_.`_᫊`(
                        "",
                        (_u1ad9u871.`_᫄`() xor 0xffff9966.toInt()).toShort()
                    )
                )
    }

}
