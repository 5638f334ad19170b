/*
 * Converts CalibrationDto to and from JSON with Moshi. It delegates glucoseValue to whatever
 * adapter Moshi supplies for GlucoseValue and measuredAt to a string adapter. Both fields are
 * required: fromJson rejects an explicit null inside the loop and an absent name after it, and
 * toJson writes both names in a fixed order.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalibrationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalibrationDto>() {
    /**
     * Indexes 0 and 1 here must match the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "glucoseValue",
        "measuredAt"
    )

    private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(
        GlucoseValue::class.java,
        emptySet(),
        "glucoseValue"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "measuredAt"
    )

    override fun fromJson(reader: JsonReader): CalibrationDto {
        var glucoseValue: GlucoseValue? = null
        var measuredAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped, and a repeated name keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> glucoseValue = glucoseValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "glucoseValue",
                        "glucoseValue",
                        reader
                    )

                1 -> measuredAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "measuredAt",
                        "measuredAt",
                        reader
                    )
            }
        }
        reader.endObject()
        // No defaults are involved, so the constructor is called directly without a mask or
        // reflection; a name absent from the input throws through missingProperty.
        return CalibrationDto(
            glucoseValue = glucoseValue ?: throw Util.missingProperty(
                "glucoseValue",
                "glucoseValue",
                reader
            ),
            measuredAt = measuredAt ?: throw Util.missingProperty(
                "measuredAt",
                "measuredAt",
                reader
            )
        )
    }

    /**
     * Handles non-null values only; wrap the adapter with nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: CalibrationDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("glucoseValue")
        glucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        stringAdapter.toJson(writer, value_.measuredAt)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 equals 21 prefix characters, 14 for the class name and 1 for the closing
        // parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
              .append("CalibrationDto")
              .append(')')
        }
    }
}
