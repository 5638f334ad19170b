/*
 * Converts StepCounterList to and from a JSON object whose single field, stepCounterList, holds an
 * array of StepCounterEntity. The array itself is handled by an element adapter obtained from the
 * Moshi instance passed in. Reading fails if that field is absent or null, and unknown fields are
 * skipped.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.database.entity.StepCounterEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StepCounterListJsonAdapter(moshi: Moshi) : JsonAdapter<StepCounterList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stepCounterList")

    private val listOfStepCounterEntityAdapter: JsonAdapter<List<StepCounterEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StepCounterEntity::class.java),
            emptySet(),
            "stepCounterList"
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StepCounterList").append(')')
    }

    override fun fromJson(reader: JsonReader): StepCounterList {
        var stepCounterList: List<StepCounterEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options, so 0 for stepCounterList, or -1 for any
            // other name.
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier list, and an explicit null throws at
                // once.
                0 -> stepCounterList = listOfStepCounterEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stepCounterList", "stepCounterList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the field never appeared, a missing-property error is thrown here.
        return StepCounterList(
            stepCounterList = stepCounterList
                ?: throw Util.missingProperty("stepCounterList", "stepCounterList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StepCounterList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Exactly one field is written, so the output reads back through fromJson.
        writer.beginObject()
        writer.name("stepCounterList")
        listOfStepCounterEntityAdapter.toJson(writer, value_.stepCounterList)
        writer.endObject()
    }
}
