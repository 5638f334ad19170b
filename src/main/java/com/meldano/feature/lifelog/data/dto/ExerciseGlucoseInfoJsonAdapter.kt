/*
 * Converts ExerciseGlucoseInfo to and from a JSON object whose three keys are all required and
 * must not be null. A single OptionalGlucoseValue adapter, built from the Moshi instance at
 * construction, serves all three fields because they share that type. fromJson collects values by
 * key index and builds the object only after endObject. toJson writes the three keys in the same
 * order as options.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExerciseGlucoseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseGlucoseInfo>() {

    /**
     * Positions 0, 1 and 2 here are the indexes matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "glucoseValueOnStartedAt",
        "glucoseValueOnEndedAt",
        "glucoseValueAfterOneHour",
    )

    /**
     * The field name passed here is the first field's, but the same instance reads and writes all
     * three fields.
     */
    private val optionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue> =
        moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "glucoseValueOnStartedAt")

    @Suppress("UnnecessaryVariable", "LocalVariableName")
    override fun fromJson(reader: JsonReader): ExerciseGlucoseInfo {
        var glucoseValueOnStartedAt: OptionalGlucoseValue? = null
        var glucoseValueOnEndedAt: OptionalGlucoseValue? = null
        var glucoseValueAfterOneHour: OptionalGlucoseValue? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key present with JSON null fails immediately with unexpectedNull instead of
                // being treated as absent. If a key repeats, its last value wins.
                0 -> glucoseValueOnStartedAt = optionalGlucoseValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("glucoseValueOnStartedAt", "glucoseValueOnStartedAt", reader)

                1 -> glucoseValueOnEndedAt = optionalGlucoseValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("glucoseValueOnEndedAt", "glucoseValueOnEndedAt", reader)

                2 -> glucoseValueAfterOneHour = optionalGlucoseValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("glucoseValueAfterOneHour", "glucoseValueAfterOneHour", reader)
            }
        }

        reader.endObject()

        // A key that was never seen fails here with missingProperty. For example, input without
        // glucoseValueAfterOneHour throws for that key even when the other two were read.
        return ExerciseGlucoseInfo(
            glucoseValueOnStartedAt = glucoseValueOnStartedAt
                ?: throw Util.missingProperty("glucoseValueOnStartedAt", "glucoseValueOnStartedAt", reader),
            glucoseValueOnEndedAt = glucoseValueOnEndedAt
                ?: throw Util.missingProperty("glucoseValueOnEndedAt", "glucoseValueOnEndedAt", reader),
            glucoseValueAfterOneHour = glucoseValueAfterOneHour
                ?: throw Util.missingProperty("glucoseValueAfterOneHour", "glucoseValueAfterOneHour", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExerciseGlucoseInfo?) {
        // This adapter does not accept a null object, so callers that need null support wrap it
        // with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("glucoseValueOnStartedAt")
        optionalGlucoseValueAdapter.toJson(writer, value_.glucoseValueOnStartedAt)
        writer.name("glucoseValueOnEndedAt")
        optionalGlucoseValueAdapter.toJson(writer, value_.glucoseValueOnEndedAt)
        writer.name("glucoseValueAfterOneHour")
        optionalGlucoseValueAdapter.toJson(writer, value_.glucoseValueAfterOneHour)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExerciseGlucoseInfo)"
    }
}
