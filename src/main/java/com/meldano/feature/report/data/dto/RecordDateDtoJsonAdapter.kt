/*
 * Reads and writes RecordDateDto as a JSON object with the keys type and recordAt, and both keys
 * are required. fromJson collects values by key index and skips unknown keys. It builds the DTO
 * only when both keys were seen. toJson writes both keys in order and rejects a null DTO unless
 * the adapter is wrapped with nullSafe().
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

/**
 * `RecordDateDto`용 Moshi adapter.
 *
 * 함께 받는 JSON 필드명 : `type`, `recordAt`.
 */
class RecordDateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordDateDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "recordAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This adapter is resolved at construction, so the Moshi instance must already hold a
     * LocalDateTime adapter. Moshi has no built-in adapter for java.time types.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "recordAt")

    override fun fromJson(reader: JsonReader): RecordDateDto {
        var type: String? = null
        var recordAt: LocalDateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for either key throws unexpectedNull at once, and a later duplicate key
            // replaces the earlier value.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> recordAt = localDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordAt", "recordAt", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // This check runs after the object closes, so {"type":"x"} fails here with missingProperty
        // for recordAt.
        return RecordDateDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            recordAt = recordAt ?: throw Util.missingProperty("recordAt", "recordAt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RecordDateDto?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("recordAt"); localDateTimeAdapter.toJson(writer, value.recordAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordDateDto)"
}
