/*
 * Converts WakeUpAfterAnalysis to and from JSON by hand with Moshi's streaming reader and writer.
 * Two delegate adapters, built once per instance, do the per-field work: one shared by both
 * glucose fields and one shared by both text fields. Reading fills four locals while walking the
 * object's keys and then builds the data class, so key order in the JSON does not matter.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON‑adapter for `WakeUpAfterAnalysis`.
 *
 * - Tolerant of **missing** or **null** JSON fields – such members end up `null`.
 */
class WakeUpAfterAnalysisJsonAdapter(moshi: Moshi) : JsonAdapter<WakeUpAfterAnalysis>() {
    // Field reader / writer ---------------------------------------------------------------
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "maxGlucoseValue",
            "wakeUpGlucoseValue",
            "changeGlucoseValueDisplay",
            "message",
        )
    private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
        moshi.adapter(OptionalGlucoseValue::class.java, emptySet(), "maxGlucoseValue")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "changeGlucoseValueDisplay")

    // Deserialisation ---------------------------------------------------------------------
    override fun fromJson(reader: JsonReader): WakeUpAfterAnalysis {
        // Each local stays null if its key never appears, which is how missing fields become null
        // members.
        var maxGlucoseValue: OptionalGlucoseValue? = null
        var wakeUpGlucoseValue: OptionalGlucoseValue? = null
        var changeGlucoseValueDisplay: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value, so two "message" keys keep the second.
            when (reader.selectName(options)) {
                0 -> maxGlucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)
                1 -> wakeUpGlucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)
                2 -> changeGlucoseValueDisplay = nullableStringAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name – skip its value.
                    reader.skipName()
                    // selectName leaves an unknown name unread, so the name is skipped first, then
                    // its whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return WakeUpAfterAnalysis(
            maxGlucoseValue = maxGlucoseValue,
            wakeUpGlucoseValue = wakeUpGlucoseValue,
            changeGlucoseValueDisplay = changeGlucoseValueDisplay,
            message = message,
        )
    }

    // Serialisation -----------------------------------------------------------------------
    override fun toJson(writer: JsonWriter, value: WakeUpAfterAnalysis?) {
        // A top-level null is refused; callers who need null output must wrap this adapter with
        // nullSafe().
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys go out in declaration order, each name followed directly by its value, as
        // JsonWriter requires.
        writer.name("maxGlucoseValue"); nullableOptionalGlucoseValueAdapter.toJson(writer, v.maxGlucoseValue)
        writer.name("wakeUpGlucoseValue"); nullableOptionalGlucoseValueAdapter.toJson(writer, v.wakeUpGlucoseValue)
        writer.name("changeGlucoseValueDisplay"); nullableStringAdapter.toJson(writer, v.changeGlucoseValueDisplay)
        writer.name("message"); nullableStringAdapter.toJson(writer, v.message)
        writer.endObject()
    }

    // Miscellaneous -----------------------------------------------------------------------
    override fun toString(): String = "GeneratedJsonAdapter(WakeUpAfterAnalysis)"
}
