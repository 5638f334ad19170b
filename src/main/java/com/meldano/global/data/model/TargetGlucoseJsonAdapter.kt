/*
 * Turns a TargetGlucose into a JSON object with five named keys and back again. The two nested
 * goals are handed to Moshi's adapters for TargetValue and TargetPercentage, and all three
 * integers go through one shared Int adapter. fromJson matches each key to an index in a fixed
 * option list, keeps the last value seen for each key, and skips keys it does not know. It builds
 * the result only once all five keys were found. toJson always writes the keys in one fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetGlucoseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TargetGlucose>() {
    /**
     * The when branches in fromJson rely on this order (0 = goalValue … 4 = recommendedTIR), so
     * any reordering here must be copied there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "goalValue",
            "goalPercentage",
            "recommendedAverageGlucose",
            "recommendedGlucoseVariability",
            "recommendedTIR",
        )

    private val targetValueAdapter: JsonAdapter<TargetValue> = moshi.adapter(TargetValue::class.java, emptySet(), "goalValue")
    private val targetPercentageAdapter: JsonAdapter<TargetPercentage> =
        moshi.adapter(TargetPercentage::class.java, emptySet(), "goalPercentage")
    /**
     * This one adapter reads and writes all three integer fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "recommendedAverageGlucose")

    override fun fromJson(reader: JsonReader): TargetGlucose {
        reader.beginObject()
        // A null here only means the key has not been seen yet; a key that is present with a JSON
        // null value throws at once.
        var targetValue: TargetValue? = null
        var targetPercentage: TargetPercentage? = null
        var recommendedAverageGlucose: Int? = null
        var recommendedGlucoseVariability: Int? = null
        var recommendedTIR: Int? = null
        while (reader.hasNext()) {
            // selectName returns the option's index, or -1 for an unknown key. A repeated key
            // overwrites the earlier value, so {"recommendedTIR":70,"recommendedTIR":80} yields
            // 80.
            when (reader.selectName(options)) {
                0 -> targetValue = targetValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalValue", "goalValue", reader)
                1 -> targetPercentage = targetPercentageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goalPercentage", "goalPercentage", reader)
                2 -> recommendedAverageGlucose = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendedAverageGlucose", "recommendedAverageGlucose", reader)
                3 -> recommendedGlucoseVariability = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "recommendedGlucoseVariability", "recommendedGlucoseVariability", reader
                )

                4 -> recommendedTIR = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendedTIR", "recommendedTIR", reader)
                -1 -> {
                    // Dropping both the name and its value keeps the reader lined up on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in argument order, so an object holding only goalValue is reported
        // as missing goalPercentage first.
        return TargetGlucose(
            goalValue = targetValue ?: throw Util.missingProperty("goalValue", "goalValue", reader),
            goalPercentage = targetPercentage ?: throw Util.missingProperty("goalPercentage", "goalPercentage", reader),
            recommendedAverageGlucose = recommendedAverageGlucose ?: throw Util.missingProperty(
                "recommendedAverageGlucose", "recommendedAverageGlucose", reader
            ),
            recommendedGlucoseVariability = recommendedGlucoseVariability ?: throw Util.missingProperty(
                "recommendedGlucoseVariability", "recommendedGlucoseVariability", reader
            ),
            recommendedTIR = recommendedTIR ?: throw Util.missingProperty("recommendedTIR", "recommendedTIR", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TargetGlucose?,
    ) {
        // A null value is never written as JSON null; callers must wrap this adapter with
        // nullSafe() to get that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys use the same spellings as the options list, so the output reads back through
        // fromJson.
        writer.beginObject()
        writer.name("goalValue")
        targetValueAdapter.toJson(writer, value_.goalValue)
        writer.name("goalPercentage")
        targetPercentageAdapter.toJson(writer, value_.goalPercentage)
        writer.name("recommendedAverageGlucose")
        intAdapter.toJson(writer, value_.recommendedAverageGlucose)
        writer.name("recommendedGlucoseVariability")
        intAdapter.toJson(writer, value_.recommendedGlucoseVariability)
        writer.name("recommendedTIR")
        intAdapter.toJson(writer, value_.recommendedTIR)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TargetGlucose)"
}
