/*
 * Reads and writes WalkingRecord as a JSON object with the keys steps, startedAt and endedAt. The
 * Long adapter handles the count, and a single String adapter handles both timestamps. fromJson
 * collects each field into a nullable local, then builds the record only once the whole object has
 * been read.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalkingRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalkingRecord>() {
    /**
     * The order of these names sets the index that selectName returns: 0 for steps, 1 for
     * startedAt and 2 for endedAt, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("steps", "startedAt",
        "endedAt")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "steps")

    /**
     * startedAt and endedAt share this one adapter because both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startedAt")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("WalkingRecord").append(')')
     }

    override fun fromJson(reader: JsonReader): WalkingRecord {
        var steps: Long? = null
        var startedAt: String? = null
        var endedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins. An explicit JSON null for any known
            // key throws rather than being stored.
            when (reader.selectName(options)) {
                0 -> steps = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
                    "steps", reader)
                1 -> startedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startedAt", "startedAt", reader)
                2 -> endedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endedAt", "endedAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys must have appeared. An absent key throws a missing-property error that
        // names it, so {"steps": 10} on its own fails at startedAt.
        return WalkingRecord(
            steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
            startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            endedAt = endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalkingRecord?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("steps")
        longAdapter.toJson(writer, value.steps)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value.startedAt)
        writer.name("endedAt")
        stringAdapter.toJson(writer, value.endedAt)
        writer.endObject()
    }
}
