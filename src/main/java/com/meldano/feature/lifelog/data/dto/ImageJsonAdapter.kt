/*
 * Moshi adapter for Image: a one-key JSON object whose url must be present and non-null. Extra
 * keys are skipped. toJson writes just the url.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Image>() {

    /**
     * Index 0 here corresponds to the url branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    override fun fromJson(reader: JsonReader): Image {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a name outside the options; its value is skipped whole, including nested
            // objects.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // "url": null throws here, immediately.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // {} or {"other":1} reaches here without a url and throws missingProperty.
        return Image(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        // Null input is rejected; wrap with nullSafe() for nullable use.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(Image); the number only sizes the buffer.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }
}
