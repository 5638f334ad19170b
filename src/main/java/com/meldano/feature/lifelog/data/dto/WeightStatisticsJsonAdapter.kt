/*
 * Reads and writes WeightStatistics as a JSON object through Moshi, using String, Range,
 * WeightState and Weight adapters fetched once at construction. fromJson collects each recognised
 * key into a local and skips unknown ones. After the closing brace it requires type and value,
 * then calls the constructor directly. Absent optional keys stay null, which equals the null
 * defaults declared on WeightStatistics, so no default-mask constructor is needed. toJson writes
 * all six keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WeightStatisticsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeightStatistics>() {
    /**
     * The when in fromJson matches on these positions, so reordering or inserting names means
     * renumbering its branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "range",
            "state",
            "value",
            "changeValueLabel",
            "emptyMessage",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    private val nullableRangeAdapter: JsonAdapter<Range?> =
        moshi.adapter(
            Range::class.java,
            emptySet(),
            "range",
        )

    private val nullableWeightStateAdapter: JsonAdapter<WeightState?> =
        moshi.adapter(
            WeightState::class.java,
            emptySet(),
            "state",
        )

    private val weightAdapter: JsonAdapter<Weight> =
        moshi.adapter(
            Weight::class.java,
            emptySet(),
            "value",
        )

    /**
     * Shared by changeValueLabel and emptyMessage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "changeValueLabel",
        )

    override fun fromJson(reader: JsonReader): WeightStatistics {
        // Each local stays null until its key is read; a repeated key overwrites the earlier
        // value.
        var type: String? = null
        var range: Range? = null
        var state: WeightState? = null
        var value_: Weight? = null
        var changeValueLabel: String? = null
        var emptyMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1; skipping both the name and its value keeps the reader on
            // the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // type and value are required: an explicit JSON null fails here with
                    // unexpectedNull, while an absent key fails after the loop with
                    // missingProperty.
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                }

                1 -> {
                    // range, state and the two labels treat JSON null and an absent key alike,
                    // both ending as null.
                    range = nullableRangeAdapter.fromJson(reader)
                }

                2 -> {
                    state = nullableWeightStateAdapter.fromJson(reader)
                }

                3 -> {
                    value_ =
                        weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader,
                        )
                }

                4 -> {
                    changeValueLabel = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    emptyMessage = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only type and value can fail here; every other argument is passed through as read, or as
        // null.
        return WeightStatistics(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            range = range,
            state = state,
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            changeValueLabel = changeValueLabel,
            emptyMessage = emptyMessage,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WeightStatistics?,
    ) {
        // A null argument throws; wrapping with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value.type,
        )

        writer.name("range")
        nullableRangeAdapter.toJson(
            writer,
            value.range,
        )

        writer.name("state")
        nullableWeightStateAdapter.toJson(
            writer,
            value.state,
        )

        writer.name("value")
        weightAdapter.toJson(
            writer,
            value.value,
        )

        writer.name("changeValueLabel")
        nullableStringAdapter.toJson(
            writer,
            value.changeValueLabel,
        )

        writer.name("emptyMessage")
        nullableStringAdapter.toJson(
            writer,
            value.emptyMessage,
        )

        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 characters for GeneratedJsonAdapter(, 16 for
     * WeightStatistics and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("WeightStatistics")
            append(')')
        }
}
