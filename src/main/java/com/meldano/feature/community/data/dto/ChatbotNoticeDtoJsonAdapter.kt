/*
 * Reads and writes ChatbotNoticeDto as a JSON object with a single message field through Moshi.
 * fromJson walks the object's names, fills message through the shared string adapter and skips any
 * other name; toJson writes that one field back.
 */
package com.meldano.feature.community.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatbotNoticeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatbotNoticeDto>() {
    /**
     * selectName returns index 0 for "message" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun fromJson(reader: JsonReader): ChatbotNoticeDto {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for message fails at once instead of being treated as
                // absent.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing message key fails here, after the whole object has been consumed.
        return ChatbotNoticeDto(
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatbotNoticeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ChatbotNoticeDto").append(')')
    }
}
