/*
 * Converts AnalysisGroup to and from a JSON object with the keys type, title and items. Reading
 * matches each key against a fixed options table. It hands each value to a string adapter or a
 * list-of-AnalysisItem adapter, both obtained from Moshi at construction. The object is built only
 * after the closing brace is consumed. Writing emits the same three keys in a fixed order through
 * the same adapters.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class AnalysisGroupJsonAdapter(moshi: Moshi) : JsonAdapter<AnalysisGroup>() {
    /**
     * The key order here fixes the indices 0, 1 and 2 matched in fromJson, so reordering one
     * without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "title", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "type"
    )

    private val listOfAnalysisItemAdapter: JsonAdapter<List<AnalysisItem>> =
        moshi.adapter<List<AnalysisItem>>(
            Types.newParameterizedType(
                MutableList::class.java,
                AnalysisItem::class.java
            ), emptySet(), "items"
        )

    override fun fromJson(reader: JsonReader): AnalysisGroup {
        var type: String? = null
        var title: String? = null
        var items: List<AnalysisItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once, while a repeated key simply
                // overwrites the earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )

                2 -> items = listOfAnalysisItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are only detected here, after the whole object is read, so a
        // missing title throws even if type and items were valid.
        return AnalysisGroup(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnalysisGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        listOfAnalysisItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AnalysisGroup").append(')')
    }
}
