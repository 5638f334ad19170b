/*
 * Reads and writes StyledTextDto as a JSON object with a required, non-null text string and an
 * optional styles array. Unknown keys are skipped, and when a key repeats, the value read last
 * wins. Each element of styles is decoded by the List<Style> adapter that the given Moshi
 * supplies.
 */
package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class StyledTextDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StyledTextDto>() {

    /**
     * Index 0 is text and index 1 is styles, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "styles"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "text"
    )

    private val nullableListOfStyleAdapter: JsonAdapter<List<Style>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Style::class.java),
            emptySet(),
            "styles"
        )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StyledTextDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StyledTextDto {
        var _text: String? = null
        var _styles: List<Style>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )

                // A null or missing styles value leaves styles null, which parseStyledTexts
                // handles the same way as an empty list.
                1 -> _styles = nullableListOfStyleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing text key fails here, after the whole object has been consumed.
        return StyledTextDto(
            text = _text ?: throw Util.missingProperty("text", "text", reader),
            styles = _styles
        )
    }

    override fun toJson(writer: JsonWriter, value_: StyledTextDto?) {
        // Null DTOs are refused, so a nullSafe() wrapper is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("styles")
        nullableListOfStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }
}
