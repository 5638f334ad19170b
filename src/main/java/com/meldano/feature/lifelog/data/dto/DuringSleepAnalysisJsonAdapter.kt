/*
 * Converts DuringSleepAnalysis to and from a JSON object with six keys, where cv is the only key
 * that must be present and non-null. Each field's delegate adapter is requested from the Moshi
 * instance once, at construction, and reused by every call. fromJson matches keys against the
 * options table, so the table's order sets the indexes used in its when branches. toJson writes
 * the same keys in the same order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DuringSleepAnalysisJsonAdapter(moshi: Moshi) : JsonAdapter<DuringSleepAnalysis>() {

    /**
     * selectName returns a position in this list, with cv as 0 and message as 5. Reordering these
     * names without renumbering the when branches in fromJson would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cv",
        "cvStyledText",
        "lowCount",
        "lowestGlucoseValue",
        "lowGlucosePeriods",
        "message",
    )

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "cv")

    private val nullableStyledStringAdapter: JsonAdapter<StyledString?> =
        moshi.adapter(StyledString::class.java, emptySet(), "cvStyledText")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null for lowCount can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "lowCount")

    private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
        moshi.adapter(
            OptionalGlucoseValue::class.java,
            emptySet(),
            "lowestGlucoseValue",
        )

    /**
     * The list type is built with Types.newParameterizedType so the element type LowGlucosePeriods
     * is kept, which List::class.java alone would lose.
     */
    private val nullableListOfLowGlucosePeriodsAdapter: JsonAdapter<List<LowGlucosePeriods>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LowGlucosePeriods::class.java),
            emptySet(),
            "lowGlucosePeriods",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Suppress("UnnecessaryVariable", "LocalVariableName")
    override fun fromJson(reader: JsonReader): DuringSleepAnalysis {
        var cv: Float? = null
        var cvStyledText: StyledString? = null
        var lowCount: Int? = null
        var lowestGlucoseValue: OptionalGlucoseValue? = null
        var lowGlucosePeriods: List<LowGlucosePeriods>? = null
        var message: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so both the name and its whole
            // value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null for cv fails at once with its JSON path. A missing cv is
                // reported only after the object ends.
                0 -> cv = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cv", "cv", reader)
                1 -> cvStyledText = nullableStyledStringAdapter.fromJson(reader)
                2 -> lowCount = nullableIntAdapter.fromJson(reader)
                3 -> lowestGlucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)
                4 -> lowGlucosePeriods = nullableListOfLowGlucosePeriodsAdapter.fromJson(reader)
                5 -> message = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Absent and null nullable fields both become null. For example, {"cv":1.5} yields cv 1.5
        // and the other five fields null.
        return DuringSleepAnalysis(
            cv = cv ?: throw Util.missingProperty("cv", "cv", reader),
            cvStyledText = cvStyledText,
            lowCount = lowCount,
            lowestGlucoseValue = lowestGlucoseValue,
            lowGlucosePeriods = lowGlucosePeriods,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DuringSleepAnalysis?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written, including null-valued ones. Whether null entries appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cv")
        floatAdapter.toJson(writer, value_.cv)
        writer.name("cvStyledText")
        nullableStyledStringAdapter.toJson(writer, value_.cvStyledText)
        writer.name("lowCount")
        nullableIntAdapter.toJson(writer, value_.lowCount)
        writer.name("lowestGlucoseValue")
        nullableOptionalGlucoseValueAdapter.toJson(writer, value_.lowestGlucoseValue)
        writer.name("lowGlucosePeriods")
        nullableListOfLowGlucosePeriodsAdapter.toJson(writer, value_.lowGlucosePeriods)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DuringSleepAnalysis)"
    }
}
