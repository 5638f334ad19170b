/*
 * Converts NutritionAnalysis to and from a JSON object with "message" and "title" keys, using one
 * String adapter from Moshi for both. fromJson reads the keys in any order and skips any other key
 * together with its value. It throws on an explicit null immediately, and on a key that never
 * appeared once the object is closed. toJson writes message, then title.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NutritionAnalysisJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NutritionAnalysis>() {
    /**
     * Index 0 maps to message and 1 to title. Any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * The capacity of 39 is 21 for "GeneratedJsonAdapter(", 17 for "NutritionAnalysis" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("NutritionAnalysis").append(')') }

    override fun fromJson(reader: JsonReader): NutritionAnalysis {
        var message: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null for a String field fails here, naming the key, so no null string
                // reaches the constructor.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"x"} reaches this point with message still null, so
        // missingProperty is thrown for "message".
        return NutritionAnalysis(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NutritionAnalysis?) {
        // Writing a null value throws. nullSafe() is the way to emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
