/*
 * Converts paging metadata between JSON and PagingData. It reads the keys hasNext, nextId and
 * size, and the JSON key nextId fills the nextCursorId property. The options table is built once
 * so that fromJson can match keys by index, and the three delegate adapters parse each value.
 * Unknown keys are skipped. toJson writes the same three keys back in a fixed order, so reading
 * and writing use the same mapping.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * `PagingData`용 Moshi adapter.
 *
 * 함께 받는 JSON 필드명: `hasNext`, `nextId` (nullable), `size`.
 */
class PagingDataJsonAdapter(moshi: Moshi) : JsonAdapter<PagingData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("hasNext", "nextId", "size")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasNext")

    /**
     * This adapter uses the boxed Long type, which makes it null-safe: a JSON null for nextId
     * becomes a null cursor instead of an error.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "nextCursorId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "size")

    override fun fromJson(reader: JsonReader): PagingData {
        var hasNext: Boolean? = null
        var nextCursorId: Long? = null
        var size: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of options, and a repeated key overwrites the earlier
            // value. For example, {"hasNext":true,"nextId":null,"size":20} produces
            // PagingData(true, null, 20).
            when (reader.selectName(options)) {
                0 -> hasNext = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasNext", "hasNext", reader)
                1 -> nextCursorId = nullableLongAdapter.fromJson(reader)
                2 -> size = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // If hasNext or size never appeared, missingProperty is thrown here, while an absent
        // nextId simply stays null.
        return PagingData(
            hasNext = hasNext ?: throw Util.missingProperty("hasNext", "hasNext", reader),
            nextCursorId = nextCursorId,
            size = size ?: throw Util.missingProperty("size", "size", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PagingData?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("hasNext"); booleanAdapter.toJson(writer, value.hasNext)
        writer.name("nextId"); nullableLongAdapter.toJson(writer, value.nextCursorId)
        writer.name("size"); intAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PagingData)"
}
