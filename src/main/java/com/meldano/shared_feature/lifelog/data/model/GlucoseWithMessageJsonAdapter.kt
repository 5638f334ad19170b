/*
 * Reads and writes GlucoseWithMessage as a JSON object with keys glucoseValue and errorMessage.
 * fromJson requires a non-null glucoseValue and fails otherwise, while errorMessage may be null or
 * absent. No defaults constructor is needed because the class declares no defaults.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseWithMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlucoseWithMessage>() {

    /**
     * Index 0 is glucoseValue and 1 is errorMessage, matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of("glucoseValue",
        "errorMessage")

    private val optionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue> = moshi.adapter(OptionalGlucoseValue::class.java,
        emptySet(), "glucoseValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    override fun fromJson(reader: JsonReader): GlucoseWithMessage {
        var _glucoseValue: OptionalGlucoseValue? = null
        var _errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for glucoseValue fails here at once with unexpectedNull; a
                // repeated key overwrites the earlier value.
                0 -> _glucoseValue = optionalGlucoseValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("glucoseValue",
                        "glucoseValue", reader)
                1 -> _errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent glucoseValue is caught only after the whole object is read and fails with
        // missingProperty. An absent errorMessage simply stays null.
        return GlucoseWithMessage(
            glucoseValue = _glucoseValue ?: throw Util.missingProperty("glucoseValue",
                    "glucoseValue", reader),
            errorMessage = _errorMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlucoseWithMessage?) {
        // Null input is rejected; callers wanting nullable output must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("glucoseValue")
        optionalGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    /**
     * 40 is the exact length of "GeneratedJsonAdapter(GlucoseWithMessage)": 21 + 18 + 1.
     */
    override fun toString(): String = buildString(capacity = 40) {
        append("GeneratedJsonAdapter(").append("GlucoseWithMessage").append(')')
    }
}
