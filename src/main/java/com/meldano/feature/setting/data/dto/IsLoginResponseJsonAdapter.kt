/*
 * Moshi adapter mapping IsLoginResponse to and from a JSON object with one boolean member,
 * isLogin. fromJson keeps the last isLogin value read, skips unknown members, and throws if
 * isLogin is null or absent. toJson writes the same member through the one boolean adapter.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsLoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsLoginResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isLogin")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isLogin")

    override fun toString(): String = "GeneratedJsonAdapter(IsLoginResponse)"

    override fun fromJson(reader: JsonReader): IsLoginResponse {
        var isLogin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> isLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLogin", "isLogin", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it must be consumed before
                    // its value; {"isLogin":true,"x":1} yields true.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsLoginResponse(
            isLogin = isLogin ?: throw Util.missingProperty("isLogin", "isLogin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsLoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLogin")
        booleanAdapter.toJson(writer, value_.isLogin)
        writer.endObject()
    }
}
