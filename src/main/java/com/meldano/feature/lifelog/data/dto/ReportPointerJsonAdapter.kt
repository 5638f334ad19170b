/*
 * Converts ReportPointer to and from a JSON object whose two keys, message and scheme, are both
 * optional: a missing key or a JSON null leaves the property null, and unknown keys are skipped.
 * One nullable String adapter, taken from the given Moshi at construction, serves both properties
 * in both directions.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReportPointerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportPointer>() {

    private val options = JsonReader.Options.of(
        "message",
        "scheme"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ReportPointer {
        reader.beginObject()

        var message: String? = null
        var scheme: String? = null

        // With {"scheme":"a"} alone, message stays null and the result is ReportPointer(null,
        // "a"); a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> scheme = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ReportPointer(
            message = message,  // nullable
            scheme = scheme  // nullable
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportPointer?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Both keys are written every time, null values included, and the writer's serializeNulls
        // setting decides whether nulls appear.
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value.scheme)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ReportPointer)"
}
