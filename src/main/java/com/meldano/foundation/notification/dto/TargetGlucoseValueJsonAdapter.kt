/*
 * Converts TargetGlucoseValue to and from a JSON object with four integer fields. fromJson walks
 * the names once, matches each against a prebuilt options table and stores its value in a nullable
 * local. Unknown names are skipped along with their values. Only after the object closes does it
 * check that every field was seen, so the field order in the input does not matter.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetGlucoseValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetGlucoseValue>() {
    /**
     * The order of names sets the index that selectName returns: veryHigh is 0 and low is 3. Any
     * reordering here must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("veryHigh", "high", "lowTarget",
            "low")

    /**
     * One Int adapter serves all four fields; the "veryHigh" argument only labels it in error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "veryHigh")

    override fun fromJson(reader: JsonReader): TargetGlucoseValue {
        var veryHigh: Int? = null
        var high: Int? = null
        var lowTarget: Int? = null
        var low: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the field unset, and a name
                // that appears twice keeps its last value.
                0 -> veryHigh = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("veryHigh", "veryHigh", reader)
                1 -> high = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high", "high", reader)
                2 -> lowTarget = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowTarget", "lowTarget", reader)
                3 -> low = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low", "low", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that was never seen fails here. For example, {"high":180} reports veryHigh as
        // missing before the later fields are checked.
        return TargetGlucoseValue(
                veryHigh = veryHigh ?: throw Util.missingProperty("veryHigh", "veryHigh", reader),
                high = high ?: throw Util.missingProperty("high", "high", reader),
                lowTarget = lowTarget ?: throw Util.missingProperty("lowTarget", "lowTarget", reader),
                low = low ?: throw Util.missingProperty("low", "low", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TargetGlucoseValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("veryHigh")
        intAdapter.toJson(writer, value_.veryHigh)
        writer.name("high")
        intAdapter.toJson(writer, value_.high)
        writer.name("lowTarget")
        intAdapter.toJson(writer, value_.lowTarget)
        writer.name("low")
        intAdapter.toJson(writer, value_.low)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TargetGlucoseValue").append(')') }
}
