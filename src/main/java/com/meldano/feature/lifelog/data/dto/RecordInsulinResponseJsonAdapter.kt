/*
 * Reads and writes the JSON object for RecordInsulinResponse with Moshi. fromJson matches each key
 * against options by position and hands the value to the adapter for its type. It holds the
 * results in local nullable variables until the object closes, and only then builds the response,
 * so a missing required field fails after the whole object has been consumed. toJson writes the
 * same five keys in a fixed order with the same adapters.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordInsulinResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecordInsulinResponse>() {
    /**
     * Order matters: selectName returns the index of the key in this list, and the when branches
     * in fromJson rely on it, so adding or reordering keys means updating those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "recordType", "injectedAt", "image", "memo")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Shared by both required string fields, recordType and injectedAt.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "recordType")

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "image")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memo")

    override fun fromJson(reader: JsonReader): RecordInsulinResponse {
        var id: Long? = null
        var recordType: String? = null
        var injectedAt: String? = null
        var image: Image? = null
        var memo: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here; a repeated key simply
                // overwrites the earlier value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> recordType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordType", "recordType", reader)
                2 -> injectedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("injectedAt", "injectedAt", reader)
                3 -> image = nullableImageAdapter.fromJson(reader)
                4 -> memo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent id, recordType or injectedAt throws missingProperty; image and memo stay null
        // whether they are absent or null in the JSON.
        return RecordInsulinResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            recordType = recordType ?: throw Util.missingProperty("recordType", "recordType", reader),
            injectedAt = injectedAt ?: throw Util.missingProperty("injectedAt", "injectedAt", reader),
            image = image,
            memo = memo,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecordInsulinResponse?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("recordType")
        stringAdapter.toJson(writer, value_.recordType)
        writer.name("injectedAt")
        stringAdapter.toJson(writer, value_.injectedAt)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordInsulinResponse)"
}
