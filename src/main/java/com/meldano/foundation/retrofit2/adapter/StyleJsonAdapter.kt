/*
 * Converts Style objects to and from JSON objects with the keys startIndex, endIndex, color and
 * typography. fromJson reads the keys in any order and matches each one against options. It
 * decodes each value with the int or nullable string adapter, both built once from the given
 * Moshi, and skips unknown keys. Both indices are required and must not be null, while color and
 * typography may be null or absent. toJson writes all four keys in a fixed order and refuses a
 * null Style.
 */
package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class StyleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Style>() {

    /**
     * The position of each name is the number selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "startIndex",
        "endIndex",
        "color",
        "typography",
    )

    /**
     * Shared by startIndex and endIndex; it is requested for the primitive int type, so both
     * indices are plain ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "startIndex"
    )

    /**
     * Shared by color and typography, and both of them accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "color"
    )

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Style").append(')')
    }

    override fun fromJson(reader: JsonReader): Style {
        var startIndex: Int? = null
        var endIndex: Int? = null
        var color: String? = null
        var typography: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps the value read last, because each branch overwrites
            // its local.
            when (reader.selectName(options)) {
                0 -> startIndex = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "startIndex",
                        "startIndex",
                        reader
                    )

                1 -> endIndex = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "endIndex",
                        "endIndex",
                        reader
                    )

                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> typography = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Locals stay null for absent keys, but only the two indices turn that into a
        // missing-property error; for example, {"startIndex":0} fails on endIndex.
        return Style(
            startIndex = startIndex ?: throw Util.missingProperty("startIndex", "startIndex", reader),
            endIndex = endIndex ?: throw Util.missingProperty("endIndex", "endIndex", reader),
            color = color,
            typography = typography
        )
    }

    override fun toJson(writer: JsonWriter, value_: Style?) {
        // A null Style has to go through a nullSafe() wrapper of this adapter to be written as
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startIndex")
        intAdapter.toJson(writer, value_.startIndex)
        writer.name("endIndex")
        intAdapter.toJson(writer, value_.endIndex)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("typography")
        nullableStringAdapter.toJson(writer, value_.typography)
        writer.endObject()
    }
}
