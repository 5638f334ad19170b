/*
 * Moshi adapter converting InbodyMessageResponse to and from a JSON object holding one string
 * under message. Other names are skipped, and message must be present and non-null.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InbodyMessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InbodyMessageResponse>() {
    /**
     * selectName gives 0 for message and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(InbodyMessageResponse)"

    override fun fromJson(reader: JsonReader): InbodyMessageResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws JsonDataException with the path; if message repeats, the
                // last value wins.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end without a message throws instead of building a response.
        return InbodyMessageResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InbodyMessageResponse?) {
        // Null values are rejected here; wrapping with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
