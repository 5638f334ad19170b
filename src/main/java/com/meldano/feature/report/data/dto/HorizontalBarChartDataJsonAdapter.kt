/*
 * Converts HorizontalBarChartData to and from JSON objects with Moshi. Reading matches each key
 * against a fixed name table and decodes it with a shared float or string adapter. Each result is
 * held in a nullable local, and the object is built only after the closing brace. Unknown keys are
 * skipped, while a JSON null or an absent key for any of the seven fields throws. Writing emits
 * all seven keys in one fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HorizontalBarChartDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HorizontalBarChartData>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order; for example, "startColor" yields 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "reference",
            "value",
            "startColor",
            "endColor",
            "startText",
            "endText",
            "type",
        )
    /**
     * Fetched once for the primitive float type and shared by reference and value; the name
     * argument labels the lookup.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(
            Float::class.javaPrimitiveType,
            emptySet(),
            "reference",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "startColor",
        )

    /**
     * Keys may arrive in any order, since each one only fills its local and nothing is built until
     * the loop ends.
     */
    override fun fromJson(reader: JsonReader): HorizontalBarChartData {
        reader.beginObject()
        // Each local stays null until its key is read, which is how the checks after the loop tell
        // a missing key from a present one.
        var reference: Float? = null
        var value: Float? = null
        var startColor: String? = null
        var endColor: String? = null
        var startText: String? = null
        var endText: String? = null
        var type: String? = null
        // A key that appears twice is decoded twice and the later value wins, because each branch
        // just reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, rather than waiting for the missing-key checks;
                // the error names both the property and the JSON key.
                0 ->
                    reference =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "reference",
                                "reference",
                                reader
                            )
                1 ->
                    value =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "value__",
                                "value",
                                reader
                            )
                2 ->
                    startColor =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "startColor",
                                "startColor",
                                reader
                            )
                3 ->
                    endColor =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "endColor",
                                "endColor",
                                reader
                            )
                4 ->
                    startText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "startText",
                                "startText",
                                reader
                            )
                5 ->
                    endText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "endText",
                                "endText",
                                reader
                            )
                6 ->
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, where the
                    // following selectName call expects a name.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing-key error comes only after the
        // whole object was consumed.
        reader.endObject()
        // The checks run in declaration order, so the first absent key in that order is reported:
        // an object holding only reference and type fails on value.
        if (reference == null) {
            throw Util.missingProperty("reference", "reference", reader)
        }
        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        if (startColor == null) {
            throw Util.missingProperty("startColor", "startColor", reader)
        }
        if (endColor == null) {
            throw Util.missingProperty("endColor", "endColor", reader)
        }
        if (startText == null) {
            throw Util.missingProperty("startText", "startText", reader)
        }
        if (endText == null) {
            throw Util.missingProperty("endText", "endText", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        // The throws above leave every local non-null, so Kotlin smart-casts them to the
        // constructor's non-null types.
        return HorizontalBarChartData(
            reference = reference,
            value = value,
            startColor = startColor,
            endColor = endColor,
            startText = startText,
            endText = endText,
            type = type,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HorizontalBarChartData?
    ) {
        // Rejected because this method always writes a complete object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        floatAdapter.toJson(
            writer,
            value_.reference
        )
        writer.name("value")
        floatAdapter.toJson(
            writer,
            value_.value
        )
        writer.name("startColor")
        stringAdapter.toJson(
            writer,
            value_.startColor
        )
        writer.name("endColor")
        stringAdapter.toJson(
            writer,
            value_.endColor
        )
        writer.name("startText")
        stringAdapter.toJson(
            writer,
            value_.startText
        )
        writer.name("endText")
        stringAdapter.toJson(
            writer,
            value_.endText
        )
        writer.name("type")
        stringAdapter.toJson(
            writer,
            value_.type
        )
        writer.endObject()
    }

    /**
     * Produces the 44-character string GeneratedJsonAdapter(HorizontalBarChartData), so the
     * capacity hint fits it exactly.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("HorizontalBarChartData")
                .append(')')
        }
}
