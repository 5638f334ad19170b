/*
 * Reads and writes FavoriteBaseResponse as a JSON object with Moshi. Child adapters are built once
 * in the constructor and reused on each call. code is required, while message may be absent or
 * null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FavoriteBaseResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteBaseResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): FavoriteBaseResponse {
        // code is held as Int? so that a missing key can be told apart from a real value such as
        // 0.
        var code: Int? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result from the int adapter is turned into an unexpectedNull error
                    // for code.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName and skipValue
                    // drop the whole unknown entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the object had no code key, the build step fails with missingProperty.
        return FavoriteBaseResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoriteBaseResponse?) {
        if (value == null) {
            // The root value must not be null. A nullSafe() wrapper is needed to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 21 characters for the prefix, 20 for "FavoriteBaseResponse" and 1 for ")" give the
        // capacity of 42.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("FavoriteBaseResponse").append(')')
        }
    }
}
