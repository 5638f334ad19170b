/*
 * Converts a WeightChartData object to and from a JSON object with the keys type, title,
 * isSelected and values. Reading stores each recognised key in a nullable local and skips unknown
 * keys. It builds the object only after the closing brace, so keys may arrive in any order.
 * Writing emits the four keys in a fixed order, through the same delegate adapters fetched once
 * from the Moshi instance.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeightChartDataJsonAdapter(moshi: Moshi) : JsonAdapter<WeightChartData>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "isSelected",
        "values")

    /**
     * One String adapter serves both type and title; the last argument only names the field in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isSelected")

    private val listOfDetailAnalysisValueAdapter: JsonAdapter<List<DetailAnalysisValue>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DetailAnalysisValue::class.java),
                    emptySet(), "values")

    override fun fromJson(reader: JsonReader): WeightChartData {
        var type: String? = null
        var title: String? = null
        var isSelected: Boolean? = null
        var values: List<DetailAnalysisValue>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws at once, because none of
                // the fields accepts null.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                2 -> isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
                        "isSelected", reader)
                3 -> values = listOfDetailAnalysisValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
                        "values", reader)
                -1 -> {
                    // An unknown key is dropped by consuming both its name and its value, which
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null and fails here, after the whole object
        // has been read; a repeated key keeps only its last value.
        return WeightChartData(
            type ?: throw Util.missingProperty("type", "type", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            isSelected ?: throw Util.missingProperty("isSelected", "isSelected", reader),
            values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeightChartData?) {
        if (value_ == null) {
            // Only non-null values can be written, and a caller that needs null output has to use
            // the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("values")
        listOfDetailAnalysisValueAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("WeightChartData").append(')')
                .toString()
    }
}
