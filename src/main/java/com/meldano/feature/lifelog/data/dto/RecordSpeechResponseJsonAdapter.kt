/*
 * Converts RecordSpeechResponse to and from a JSON object, reading keys in any order into locals
 * and building the object only after the closing brace. recordId, recordType and startedAt are
 * required and may not be null, toastMessage may be absent or null, and unknown keys are skipped.
 * The three value adapters come from the given Moshi once, at construction, and serve both
 * directions.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordSpeechResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordSpeechResponse>() {

    /**
     * The order of these names fixes the indexes selectName returns, so it must stay in step with
     * the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "recordId",
        "recordType",
        "startedAt",
        "toastMessage"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "recordId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "recordType")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "toastMessage")

    override fun fromJson(reader: JsonReader): RecordSpeechResponse {
        reader.beginObject()

        var recordId: Long? = null
        var recordType: String? = null
        var startedAt: String? = null
        var toastMessage: String? = null

        // If a key repeats, its last value wins, e.g. recordId 3 then 7 yields 7.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recordId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                1 -> recordType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordType", "recordType", reader)
                2 -> startedAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startedAt", "startedAt", reader)
                3 -> toastMessage = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // An unknown key gives -1; skipping both its name and its value keeps the
                    // reader aligned, even when the value is a nested object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A required key that never appeared fails here, naming the key; a JSON null was already
        // rejected in the loop.
        return RecordSpeechResponse(
            recordId = recordId
                ?: throw Util.missingProperty("recordId", "recordId", reader),
            recordType = recordType
                ?: throw Util.missingProperty("recordType", "recordType", reader),
            startedAt = startedAt
                ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            toastMessage = toastMessage  // nullable
        )
    }

    override fun toJson(writer: JsonWriter, value: RecordSpeechResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("recordId")
        longAdapter.toJson(writer, value.recordId)
        writer.name("recordType")
        stringAdapter.toJson(writer, value.recordType)
        writer.name("startedAt")
        stringAdapter.toJson(writer, value.startedAt)
        // A null toastMessage is written as a JSON null, which Moshi's writer drops together with
        // its name unless serializeNulls is on.
        writer.name("toastMessage")
        nullableStringAdapter.toJson(writer, value.toastMessage)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RecordSpeechResponse)"
}
