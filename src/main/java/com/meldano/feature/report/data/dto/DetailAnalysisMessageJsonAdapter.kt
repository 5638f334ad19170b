/*
 * Reads and writes DetailAnalysisMessage as a JSON object with "key" and "value" entries. Both
 * fields share one StyledString adapter taken from Moshi, since they have the same type. Parsing
 * fills two nullable locals in any key order and builds the message only after the object closes.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetailAnalysisMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DetailAnalysisMessage>() {

    /**
     * Position 0 maps to key and 1 to value, and a later duplicate key overwrites the earlier
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val styledStringAdapter: JsonAdapter<StyledString> = moshi.adapter(
        StyledString::class.java, emptySet(), "key"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DetailAnalysisMessage" + ")"
    }

    override fun fromJson(reader: JsonReader): DetailAnalysisMessage {
        reader.beginObject()
        var key: StyledString? = null
        var value: StyledString? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> key = styledStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // The first argument names the property as value__ in error messages, and the
                // second gives its JSON name, value.
                1 -> value = styledStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailAnalysisMessage(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null message throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DetailAnalysisMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        styledStringAdapter.toJson(writer, value.key)
        writer.name("value")
        styledStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
