/*
 * Reads and writes Recommendation as a JSON object with the keys type, title and message. One
 * String adapter from Moshi handles all three values. fromJson gathers them in a single pass and
 * builds the object after endObject. It rejects a null for any key as soon as the value is read,
 * and it rejects an absent key when the object is built.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [Recommendation].
 */
class RecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<Recommendation>() {
    /**
     * Option indices 0, 1 and 2 map to the when branches in fromJson, and any other name yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "message")

    /**
     * This adapter is shared by type, title and message, even though it was requested under the
     * name type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "type")

    override fun fromJson(reader: JsonReader): Recommendation {
        // Each field stays null until its key is read, which marks it as missing.
        var type: String? = null
        var title: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null value throws here, before the rest of the
                    // object is read.
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so extra fields from
                    // the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an object lacking both title and message reports
        // title first.
        return Recommendation(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Recommendation?) {
        // A null value throws; nullSafe() is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "Recommendation" + ")"
}
