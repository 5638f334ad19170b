/*
 * Reads and writes FoodShotResultIndexDto as a JSON object with keys "id" and "resultIndex", both
 * parsed by one shared Long adapter. Keys may come in any order and unknown keys are skipped. A
 * null value or a missing key throws, and writing a null DTO throws too.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FoodShotResultIndexDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FoodShotResultIndexDto>() {
    /**
     * selectName returns 0 for "id", 1 for "resultIndex" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "resultIndex")

    /**
     * One adapter serves both fields because they share the Long type; the "id" argument only
     * labels it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): FoodShotResultIndexDto {
        var id: Long? = null
        var resultIndex: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    resultIndex = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
                        "resultIndex", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Given {"id":5}, the loop ends with resultIndex still null, so construction throws
        // missingProperty for resultIndex.
        return FoodShotResultIndexDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FoodShotResultIndexDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in a fixed order: id first, then resultIndex.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("resultIndex")
        longAdapter.toJson(writer, value_.resultIndex)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FoodShotResultIndexDto").append(')')
    }
}
