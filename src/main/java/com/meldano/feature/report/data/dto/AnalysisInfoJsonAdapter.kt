/*
 * Reads and writes AnalysisInfo as a JSON object with five keys, mapping each key through the
 * options table to a float, string or OptionalGlucoseValue adapter from Moshi. The keys value,
 * unit and color are required: a null for any of them throws while reading, and a missing one
 * throws once the object is closed. The keys trend and glucoseValue may be null or absent, and
 * either case leaves them null. toJson writes all five keys in the same order.
 */
package com.meldano.feature.report.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class AnalysisInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AnalysisInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "unit",
        "trend",
        "color",
        "glucoseValue"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
        Float::class.javaPrimitiveType, emptySet(), "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "unit"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "trend"
    )

    private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
        moshi.adapter<OptionalGlucoseValue?>(
            OptionalGlucoseValue::class.java,
            emptySet(), "glucoseValue"
        )

    override fun fromJson(reader: JsonReader): AnalysisInfo {
        var value_: Float? = null
        var unit: String? = null
        var trend: String? = null
        var color: String? = null
        var glucoseValue: OptionalGlucoseValue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the order of the names in options, and unknown keys fall to
            // -1, where they are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> value_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__", "value", reader
                )

                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unit", "unit",
                    reader
                )

                // No null check here, so an explicit null and a missing trend both end as null and
                // cannot be told apart after reading.
                2 -> trend = nullableStringAdapter.fromJson(reader)

                3 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "color", "color", reader
                )

                4 -> glucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only now, so an object holding just value and unit gets
        // through the loop but throws here for color.
        return AnalysisInfo(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
            trend = trend,
            color = color ?: throw Util.missingProperty("color", "color", reader),
            glucoseValue = glucoseValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnalysisInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        floatAdapter.toJson(writer, value_.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("trend")
        // A null trend is written as a JSON null, and whether its key appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.trend)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("glucoseValue")
        nullableOptionalGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 for AnalysisInfo
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AnalysisInfo").append(')')
    }
}
