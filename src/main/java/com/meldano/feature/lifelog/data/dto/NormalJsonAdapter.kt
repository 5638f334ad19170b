/*
 * Converts Normal to and from a JSON object with "start" and "end" keys, passing both values
 * through one Weight adapter taken from the given Moshi instance. fromJson accepts the keys in any
 * order, skips unknown ones, and throws if either value is null or absent. toJson always writes
 * start before end.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NormalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Normal>() {
    /**
     * selectName returns the position in this list: 0 for "start", 1 for "end", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val weightAdapter: JsonAdapter<Weight> = moshi.adapter(Weight::class.java, emptySet(),
            "start")

    /**
     * The capacity of 28 is "GeneratedJsonAdapter(" (21) plus "Normal" (6) plus ")" (1).
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Normal").append(')') }

    override fun fromJson(reader: JsonReader): Normal {
        var start: Weight? = null
        var end: Weight? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                    "start", reader)
                1 -> end = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after the whole object has been read. If a key
        // appears twice, the later value overwrites the earlier one.
        return Normal(
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Normal?) {
        // A null value is rejected rather than written as JSON null. Callers wrap the adapter with
        // nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        weightAdapter.toJson(writer, value.start)
        writer.name("end")
        weightAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
