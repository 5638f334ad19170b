/*
 * Converts a single Mean point, an optional float value and a required LocalDate, to and from a
 * JSON object with "value" and "date" keys. fromJson collects both keys, skips any others and
 * checks for date after the object ends. toJson writes both keys in that order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.LocalDate

class MeanJsonAdapter(moshi: Moshi) : JsonAdapter<Mean>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "date",
    )

    /**
     * javaObjectType requests the boxed Float adapter, so a JSON null value is accepted and kept
     * as null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "value")

    /**
     * Moshi has no built-in LocalDate adapter, so the Moshi instance passed in must have one
     * registered, or this lookup fails at construction.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
            emptySet(), "date")

    /**
     * The capacity is 26: 21 for "GeneratedJsonAdapter(", 4 for "Mean" and 1 for ")".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Mean").append(')')
    }

    override fun fromJson(reader: JsonReader): Mean {
        var value: Float? = null
        var date: LocalDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = nullableFloatAdapter.fromJson(reader)
                }

                1 -> {
                    date = localDateAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date",
                            reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing date throws missingProperty, while a missing value simply yields a Mean with a
        // null value.
        return Mean(value, date ?: throw missingProperty("date", "date", reader))
    }

    override fun toJson(writer: JsonWriter, value: Mean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableFloatAdapter.toJson(writer, value.value)
        writer.name("date")
        localDateAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
