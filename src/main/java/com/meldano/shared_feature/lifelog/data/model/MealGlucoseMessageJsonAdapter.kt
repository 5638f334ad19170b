/*
 * Moshi adapter for MealGlucoseMessage. Keys are collected into nullable locals, unknown keys are
 * skipped, and the object is built after endObject. Only type is required; the three message texts
 * accept both JSON null and absence.
 */
package com.meldano.shared_feature.lifelog.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MealGlucoseMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MealGlucoseMessage>() {
    private val options = JsonReader.Options.of("type", "nudgingMessage", "analysisMessage", "basicMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Shared by all three optional message keys. Its result is stored without a null check, so a
     * JSON null becomes a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nudgingMessage")

    override fun fromJson(reader: JsonReader): MealGlucoseMessage {
        var type: String? = null
        var nudgingMessage: String? = null
        var analysisMessage: String? = null
        var basicMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null type fails at once with unexpectedNull; an absent type is caught later by
                // missingProperty.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> nudgingMessage = nullableStringAdapter.fromJson(reader)
                2 -> analysisMessage = nullableStringAdapter.fromJson(reader)
                3 -> basicMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return MealGlucoseMessage(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            nudgingMessage = nudgingMessage,
            analysisMessage = analysisMessage,
            basicMessage = basicMessage,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MealGlucoseMessage?) {
        // Refuses null instead of writing JSON null. Callers that need a nullable value must wrap
        // the adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("nudgingMessage")
        nullableStringAdapter.toJson(writer, value_.nudgingMessage)
        writer.name("analysisMessage")
        nullableStringAdapter.toJson(writer, value_.analysisMessage)
        writer.name("basicMessage")
        nullableStringAdapter.toJson(writer, value_.basicMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("MealGlucoseMessage")
            append(')')
        }
    }
}
