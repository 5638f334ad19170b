/*
 * Converts AuthenticateRequest to and from a JSON object that holds the single key mdlTkn.
 * fromJson skips every other key. It throws if mdlTkn is an explicit null, and it throws after the
 * loop if the key never appeared. toJson rejects a null request and writes only that key.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticateRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mdlTkn")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mdlTkn")

    override fun toString(): String = "GeneratedJsonAdapter(AuthenticateRequest)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AuthenticateRequest {
        reader.beginObject()

        // mdlTkn stays null until its key is read, which marks it as missing when the request is
        // constructed.
        var mdlTkn: String? = null

        while (reader.hasNext()) {
            // Only index 0 exists in options, so every other name returns -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> mdlTkn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mdlTkn", "mdlTkn", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject must come after the loop so the reader ends up past this object.
        reader.endObject()
        return AuthenticateRequest(
            mdlTkn = mdlTkn ?: throw Util.missingProperty("mdlTkn", "mdlTkn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mdlTkn")
        stringAdapter.toJson(writer, value_.mdlTkn)
        writer.endObject()
    }
}
