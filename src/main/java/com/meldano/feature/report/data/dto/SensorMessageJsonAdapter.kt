/*
 * Converts SensorMessage to and from a JSON object, matching keys through a fixed options table.
 * fromJson walks the object's keys and passes each matched value to a String adapter taken from
 * the Moshi instance. It skips unknown keys and builds the message only after the whole object is
 * read. A title or content that is present but null fails at once, while a missing one fails after
 * endObject. imageUrl may be absent or null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * SensorMessage에 대한 Moshi JSON 어댑터입니다.
 */
class SensorMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SensorMessage>() {

    /**
     * selectName returns the index in this table: 0 for imageUrl, 1 for title, 2 for content, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("imageUrl", "title", "content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): SensorMessage {
        var imageUrl: String? = null
        var title: String? = null
        var content: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null or an absent imageUrl both leave it null, so the two cases cannot be
                // told apart afterwards.
                0 -> imageUrl = nullableStringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> content = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // An unknown key such as "author" has both its name and value consumed, so the
                    // loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys are detected here rather than in the loop, because a key can appear anywhere
        // in the object.
        return SensorMessage(
            imageUrl = imageUrl,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SensorMessage?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SensorMessage)"
}
