/*
 * Moshi adapter mapping RequestTemporaryPassword to and from a JSON object whose one string member
 * is id. fromJson skips unknown members, keeps the last id read, and throws on a null or missing
 * id. toJson writes the single id member and rejects a null value unless the adapter is wrapped
 * with nullSafe().
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestTemporaryPasswordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestTemporaryPassword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RequestTemporaryPassword)"

    override fun fromJson(reader: JsonReader): RequestTemporaryPassword {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the position of id in options; a null value throws here.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-id check, so that error is raised only after the whole
        // object is consumed.
        reader.endObject()
        return RequestTemporaryPassword(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestTemporaryPassword?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
