/*
 * Reads and writes TokenInfo as a JSON object whose three keys all map to required strings. One
 * string adapter from Moshi serves every field. fromJson collects values in locals and builds
 * TokenInfo after endObject, throwing if any key is missing or null, while toJson writes the keys
 * in a fixed order.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn",
        "refreshToken")
    /**
     * Shared by all three fields; the accessToken name passed here does not restrict it to that
     * key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")

    override fun fromJson(reader: JsonReader): TokenInfo {
        var accessToken: String? = null
        var expiresIn: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indexes follow the option order: 0 is accessToken, 1 is expiresIn and 2 is
                // refreshToken; a duplicate key keeps the last value read.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "accessToken", reader)
                // expiresIn is read as text; Moshi's string reading also accepts a JSON number and
                // returns its digits, so 3600 becomes "3600".
                1 -> expiresIn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expiresIn", reader)
                2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                        "refreshToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TokenInfo(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("expiresIn")
        stringAdapter.toJson(writer, value_.expiresIn)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length: 21 prefix characters, 9 for TokenInfo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("TokenInfo").append(')')
        }
}
