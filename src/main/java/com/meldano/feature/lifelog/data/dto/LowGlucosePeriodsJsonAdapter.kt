/*
 * Converts LowGlucosePeriods to and from a JSON object holding two string keys, using one shared
 * String adapter for both. fromJson collects each known key into a nullable local and skips
 * unknown keys together with their values. It builds the object only after endObject and throws if
 * either key is absent or explicitly null. toJson writes lowGlucoseStartedAt, then
 * lowGlucoseEndedAt, and passes both strings through unchanged, with no date parsing.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LowGlucosePeriodsJsonAdapter(moshi: Moshi) : JsonAdapter<LowGlucosePeriods>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lowGlucoseStartedAt", "lowGlucoseEndedAt")

    /**
     * Both fields are Strings, so one adapter serves both of them, but the field name given here
     * names only the first field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "lowGlucoseStartedAt"
        )

    /**
     * For the input {"lowGlucoseStartedAt":"a"}, the loop fills only the first local, so building
     * the result reaches missingProperty for lowGlucoseEndedAt and throws.
     */
    override fun fromJson(reader: JsonReader): LowGlucosePeriods {
        var lowGlucoseStartedAt: String? = null
        var lowGlucoseEndedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lowGlucoseStartedAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lowGlucoseStartedAt",
                            "lowGlucoseStartedAt",
                            reader
                        )
                }
                1 -> {
                    lowGlucoseEndedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lowGlucoseEndedAt", "lowGlucoseEndedAt",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the whole unknown value, even a
                    // nested object or array, is consumed before the next hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LowGlucosePeriods(
            lowGlucoseStartedAt = lowGlucoseStartedAt ?: throw Util.missingProperty(
                "lowGlucoseStartedAt", "lowGlucoseStartedAt",
                reader
            ),
            lowGlucoseEndedAt = lowGlucoseEndedAt ?: throw Util.missingProperty(
                "lowGlucoseEndedAt", "lowGlucoseEndedAt",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: LowGlucosePeriods?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lowGlucoseStartedAt")
        stringAdapter.toJson(writer, value_.lowGlucoseStartedAt)
        writer.name("lowGlucoseEndedAt")
        stringAdapter.toJson(writer, value_.lowGlucoseEndedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${LowGlucosePeriods::class.java.simpleName})"
    }
}
