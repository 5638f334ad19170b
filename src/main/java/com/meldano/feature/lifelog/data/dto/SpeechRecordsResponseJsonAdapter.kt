/*
 * Converts SpeechRecordsResponse to and from JSON with Moshi. fromJson walks the object once,
 * matches each key by its index in options, and hands the value to either the long adapter or the
 * shared list adapter. It builds the response only when all three keys have been seen. toJson
 * writes the same three keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.PghdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpeechRecordsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeechRecordsResponse>() {

    /**
     * selectName returns a position in this list, so the cases 0, 1 and 2 in fromJson must stay
     * aligned with these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pghdVoiceResultId",
        "completedData",
        "incompleteData"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "pghdVoiceResultId"
    )

    /**
     * One adapter serves both lists because their types and empty qualifier sets match; the third
     * argument does not limit it to completedData.
     */
    private val listOfPghdDataAdapter: JsonAdapter<List<PghdData>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PghdData::class.java),
        emptySet(),
        "completedData"
    )

    override fun fromJson(reader: JsonReader): SpeechRecordsResponse {
        reader.beginObject()
        // Each holder stays null until its key is read, which marks the key as seen; a repeated
        // key overwrites the earlier value.
        var pghdVoiceResultId: Long? = null
        var completedData: List<PghdData>? = null
        var incompleteData: List<PghdData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with a JsonDataException rather than
                // stored.
                0 -> pghdVoiceResultId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "pghdVoiceResultId", "pghdVoiceResultId", reader
                    )

                1 -> completedData = listOfPghdDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "completedData", "completedData", reader
                    )

                2 -> incompleteData = listOfPghdDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "incompleteData", "incompleteData", reader
                    )

                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"pghdVoiceResultId": 7, "extra": 1} reads 7, skips extra, then fails here
        // because completedData never arrived.
        return SpeechRecordsResponse(
            pghdVoiceResultId = pghdVoiceResultId ?: throw Util.missingProperty(
                "pghdVoiceResultId", "pghdVoiceResultId", reader
            ),
            completedData = completedData ?: throw Util.missingProperty(
                "completedData", "completedData", reader
            ),
            incompleteData = incompleteData ?: throw Util.missingProperty(
                "incompleteData", "incompleteData", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpeechRecordsResponse?) {
        if (value_ == null) {
            // Null is refused outright; callers that need null output must wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pghdVoiceResultId")
        longAdapter.toJson(writer, value_.pghdVoiceResultId)
        writer.name("completedData")
        listOfPghdDataAdapter.toJson(writer, value_.completedData)
        writer.name("incompleteData")
        listOfPghdDataAdapter.toJson(writer, value_.incompleteData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SpeechRecordsResponse)"
}
