/*
 * Converts Message to and from JSON, using a list adapter from Moshi for the single messages
 * field. fromJson walks the object's keys and fills a local variable. It builds Message only after
 * endObject, failing if messages is absent or null. toJson writes the field back under the same
 * name.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
    /**
     * Index 0 here is the 0 branch in fromJson, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messages")

    private val listOfStyledStringAdapter: JsonAdapter<List<StyledString>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StyledString::class.java),
          emptySet(), "messages")

    @Suppress("DEPRECATION_ERROR", "NON_EXHAUSTIVE_WHEN")
    override fun fromJson(reader: com.squareup.moshi.JsonReader): Message {
        var _reader_reader = reader
        var messages: List<StyledString>? = null
        _reader_reader.beginObject()
        while (_reader_reader.hasNext()) {
            when (_reader_reader.selectName(options)) {
                // An explicit JSON null throws here, and a repeated key overwrites the earlier
                // value.
                0 -> messages = listOfStyledStringAdapter.fromJson(_reader_reader) ?: throw Util.unexpectedNull("messages", "messages", _reader_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader_reader.skipName()
                    _reader_reader.skipValue()
                }
            }
        }
        _reader_reader.endObject()
        // Reached with messages still null only when the key never appeared in the object.
        return Message(
      messages = messages ?: throw Util.missingProperty("messages", "messages", _reader_reader)
    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Message?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        listOfStyledStringAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * Capacity 29 is the exact length: 21 for the prefix, 7 for Message and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Message").append(')')
    }
}
