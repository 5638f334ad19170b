/*
 * Reads and writes SpeechResultResponse as JSON with Moshi, using one options entry and the
 * primitive long adapter. fromJson ignores every key except pghdVoiceResultId and requires that
 * one. toJson writes it as the object's only key.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeechResultResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeechResultResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "pghdVoiceResultId"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "pghdVoiceResultId"
    )

    override fun fromJson(reader: JsonReader): SpeechResultResponse {
        reader.beginObject()
        // Stays null until the key is read, so a missing key is caught after the loop; a duplicate
        // key keeps the last value.
        var pghdVoiceResultId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pghdVoiceResultId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "pghdVoiceResultId", "pghdVoiceResultId", reader
                    )

                -1 -> {
                    // selectName does not consume unknown names, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} passes through the loop untouched and fails here with missingProperty.
        return SpeechResultResponse(
            pghdVoiceResultId = pghdVoiceResultId ?: throw Util.missingProperty(
                "pghdVoiceResultId", "pghdVoiceResultId", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeechResultResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pghdVoiceResultId")
        longAdapter.toJson(writer, value_.pghdVoiceResultId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpeechResultResponse)"
}
