/*
 * Reads and writes SpeechResultRequest as JSON with Moshi. fromJson scans keys by their index in
 * options, treating prompt as mandatory and the other two as optional. toJson emits all three keys
 * in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeechResultRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeechResultRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "prompt",
        "isCalibrationPossible",
        "sensorId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "prompt"
    )

    /**
     * javaObjectType gives the boxed Boolean, which can hold null, unlike the primitive type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isCalibrationPossible"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sensorId"
    )

    override fun fromJson(reader: JsonReader): SpeechResultRequest {
        reader.beginObject()
        var prompt: String? = null
        var isCalibrationPossible: Boolean? = null
        var sensorId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prompt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prompt", "prompt", reader)

                // There is no null check here, so an explicit JSON null and an absent key both
                // leave the flag null and cannot be told apart afterwards.
                1 -> isCalibrationPossible = nullableBooleanAdapter.fromJson(reader)

                2 -> sensorId = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"prompt":"hi"} yields prompt hi with isCalibrationPossible and sensorId both
        // null; leaving out prompt throws missingProperty.
        return SpeechResultRequest(
            prompt = prompt ?: throw Util.missingProperty("prompt", "prompt", reader),
            isCalibrationPossible = isCalibrationPossible,
            sensorId = sensorId
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeechResultRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prompt")
        stringAdapter.toJson(writer, value_.prompt)
        writer.name("isCalibrationPossible")
        // When the flag is null, the writer's serializeNulls setting decides whether the key is
        // written with null or dropped.
        nullableBooleanAdapter.toJson(writer, value_.isCalibrationPossible)
        writer.name("sensorId")
        nullableStringAdapter.toJson(writer, value_.sensorId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpeechResultRequest)"
}
