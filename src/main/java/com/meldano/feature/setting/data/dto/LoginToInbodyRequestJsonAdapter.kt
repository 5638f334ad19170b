/*
 * Moshi adapter mapping LoginToInbodyRequest to and from a JSON object with string members id and
 * password. fromJson fills each field from its matching member and skips unknown members. It
 * throws once the object ends if either field is missing. toJson writes id, then password.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginToInbodyRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginToInbodyRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "password")

    /**
     * One String adapter serves both fields, since Moshi looks adapters up by type and
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(LoginToInbodyRequest)"

    override fun fromJson(reader: JsonReader): LoginToInbodyRequest {
        var id: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A null for either member throws immediately instead of counting as missing.
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown names are read off first, because selectName does not consume them
                    // when it returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"id":"a"} is read to the end, then throws here naming password.
        return LoginToInbodyRequest(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginToInbodyRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
