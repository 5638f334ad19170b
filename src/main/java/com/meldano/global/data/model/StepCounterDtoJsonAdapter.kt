/*
 * Converts StepCounterDto to and from a JSON object holding one walkingRecords array. fromJson
 * reads only that key and skips all others. It builds the DTO once the object closes. toJson
 * writes the list back under the same key.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StepCounterDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepCounterDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("walkingRecords")

    /**
     * The parameterized List<WalkingRecord> type lets Moshi find the element adapter, which a raw
     * List class would not carry.
     */
    private val listOfWalkingRecordAdapter: JsonAdapter<List<WalkingRecord>> =
            moshi.adapter<List<WalkingRecord>>(Types.newParameterizedType(List::class.java,
            WalkingRecord::class.java), emptySet(), "walkingRecords")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("StepCounterDto").append(')') }

    override fun fromJson(reader: JsonReader): StepCounterDto {
        var walkingRecords: List<WalkingRecord>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here and an absent key fails at construction, so the DTO
                // always receives a non-null list.
                0 -> walkingRecords = listOfWalkingRecordAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("walkingRecords", "walkingRecords", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StepCounterDto(
                walkingRecords = walkingRecords ?: throw Util.missingProperty("walkingRecords",
                        "walkingRecords", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StepCounterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("walkingRecords")
        listOfWalkingRecordAdapter.toJson(writer, value.walkingRecords)
        writer.endObject()
    }
}
