/*
 * Converts Range to and from a JSON object with "normal", "min" and "max" keys. The nested normal
 * object goes through the Normal adapter, and both bounds go through a single Weight adapter, both
 * taken from the same Moshi instance. fromJson reads the keys in any order, skips unknown keys,
 * and rejects a null or missing value for any of the three. toJson writes normal, min and max in
 * that order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Range>() {
    /**
     * selectName gives 0 for normal, 1 for min, 2 for max, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("normal", "min", "max")

    private val normalAdapter: JsonAdapter<Normal> = moshi.adapter(Normal::class.java, emptySet(),
            "normal")

    /**
     * min and max share this adapter because both are Weight.
     */
    private val weightAdapter: JsonAdapter<Weight> = moshi.adapter(Weight::class.java, emptySet(),
            "min")

    /**
     * The capacity of 27 is 21 for "GeneratedJsonAdapter(", 5 for "Range" and 1 for ")".
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Range").append(')') }

    override fun fromJson(reader: JsonReader): Range {
        var normal: Normal? = null
        var min: Weight? = null
        var max: Weight? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested object is read entirely by the Normal adapter. A null inside it is
                // reported there for that nested field.
                0 -> normal = normalAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("normal", "normal", reader)
                1 -> min = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
                    reader)
                2 -> max = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so JSON lacking both normal and max reports only
        // normal.
        return Range(
            normal = normal ?: throw Util.missingProperty("normal", "normal", reader),
            min = min ?: throw Util.missingProperty("min", "min", reader),
            max = max ?: throw Util.missingProperty("max", "max", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Range?) {
        // Null is refused rather than written. Use nullSafe() to output JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normal")
        normalAdapter.toJson(writer, value.normal)
        writer.name("min")
        weightAdapter.toJson(writer, value.min)
        writer.name("max")
        weightAdapter.toJson(writer, value.max)
        writer.endObject()
    }
}
