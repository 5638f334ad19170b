/*
 * Converts BloodGlucoseInfo to and from a JSON object through Moshi. Reading matches each key to
 * its index in a fixed option list, keeps the value in a local, skips unknown keys, and builds the
 * object only after the closing brace. The three glucose value fields must be present and
 * non-null, while the date, flags and peak time may be absent or null. Writing emits the fields in
 * declaration order.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class BloodGlucoseInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BloodGlucoseInfo>() {
    /**
     * Positions here are the indexes the when branches in fromJson test, so reordering names
     * without renumbering those branches assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxGlucoseValue",
        "startedGlucoseValue", "startedGlucoseValueAt", "endedGlucoseValue", "isFinished",
        "isGlucoseWarning", "millisecondsToPeakMaxGlucose")

    /**
     * One adapter serves all three glucose fields, and fromJson rejects a null result for each of
     * them.
     */
    private val optionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue> =
        moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "maxGlucoseValue")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startedGlucoseValueAt")

    /**
     * The boxed Boolean type lets a JSON null become Kotlin null, and both flags share this
     * adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFinished")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "millisecondsToPeakMaxGlucose")

    override fun fromJson(reader: JsonReader): BloodGlucoseInfo {
        var maxGlucoseValue: OptionalGlucoseValue? = null
        var startedGlucoseValue: OptionalGlucoseValue? = null
        var startedGlucoseValueAt: Date? = null
        var endedGlucoseValue: OptionalGlucoseValue? = null
        var isFinished: Boolean? = null
        var isGlucoseWarning: Boolean? = null
        var millisecondsToPeakMaxGlucose: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required glucose field fails here with
                // unexpectedNull, while a missing key is caught later by missingProperty.
                0 -> maxGlucoseValue = optionalGlucoseValueAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maxGlucoseValue", "maxGlucoseValue", reader)
                1 -> startedGlucoseValue = optionalGlucoseValueAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startedGlucoseValue", "startedGlucoseValue",
                                reader)
                // Optional fields take null directly, and a repeated key keeps the last value
                // read.
                2 -> startedGlucoseValueAt = nullableDateAdapter.fromJson(reader)
                3 -> endedGlucoseValue = optionalGlucoseValueAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("endedGlucoseValue", "endedGlucoseValue", reader)
                4 -> isFinished = nullableBooleanAdapter.fromJson(reader)
                5 -> isGlucoseWarning = nullableBooleanAdapter.fromJson(reader)
                6 -> millisecondsToPeakMaxGlucose = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra keys are tolerated.
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed before the object is built.
        reader.endObject()
        // For example, input with only maxGlucoseValue and endedGlucoseValue throws
        // missingProperty for startedGlucoseValue, and no partial object is returned.
        return BloodGlucoseInfo(
            maxGlucoseValue = maxGlucoseValue ?: throw Util.missingProperty("maxGlucoseValue",
                    "maxGlucoseValue", reader),
            startedGlucoseValue = startedGlucoseValue ?:
                    throw Util.missingProperty("startedGlucoseValue", "startedGlucoseValue", reader),
            startedGlucoseValueAt = startedGlucoseValueAt,
            endedGlucoseValue = endedGlucoseValue ?:
                    throw Util.missingProperty("endedGlucoseValue", "endedGlucoseValue", reader),
            isFinished = isFinished,
            isGlucoseWarning = isGlucoseWarning,
            millisecondsToPeakMaxGlucose = millisecondsToPeakMaxGlucose
        )
    }

    override fun toJson(writer: JsonWriter, value_: BloodGlucoseInfo?) {
        // A null top-level value is rejected, so callers that need nulls must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxGlucoseValue")
        optionalGlucoseValueAdapter.toJson(writer, value_.maxGlucoseValue)
        writer.name("startedGlucoseValue")
        optionalGlucoseValueAdapter.toJson(writer, value_.startedGlucoseValue)
        writer.name("startedGlucoseValueAt")
        nullableDateAdapter.toJson(writer, value_.startedGlucoseValueAt)
        writer.name("endedGlucoseValue")
        optionalGlucoseValueAdapter.toJson(writer, value_.endedGlucoseValue)
        writer.name("isFinished")
        nullableBooleanAdapter.toJson(writer, value_.isFinished)
        writer.name("isGlucoseWarning")
        nullableBooleanAdapter.toJson(writer, value_.isGlucoseWarning)
        writer.name("millisecondsToPeakMaxGlucose")
        nullableIntAdapter.toJson(writer, value_.millisecondsToPeakMaxGlucose)
        writer.endObject()
    }

    /**
     * The capacity of 38 matches the length of the fixed text
     * GeneratedJsonAdapter(BloodGlucoseInfo).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BloodGlucoseInfo").append(')')
    }
}
