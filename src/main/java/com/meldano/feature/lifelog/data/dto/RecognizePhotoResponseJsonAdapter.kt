/*
 * Reads and writes RecognizePhotoResponse as a JSON object with the keys id and feedType. fromJson
 * collects both values in one pass over the object's names and builds the response after
 * endObject, failing if either key holds null or is absent. toJson always writes both keys in the
 * same order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RecognizePhotoResponse].
 */
class RecognizePhotoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecognizePhotoResponse>() {
    /**
     * selectName returns the index of a matched name, 0 for id and 1 for feedType, which the when
     * branches in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "feedType")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, setOf(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "feedType")

    override fun fromJson(reader: JsonReader): RecognizePhotoResponse {
        // Kept nullable so that a missing key can be detected after the loop.
        var id: Long? = null
        var feedType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, because id is a non-null Long.
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    feedType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedType", "feedType", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key other than id or feedType is skipped together with its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a body such as {"id": 5} fails here on feedType.
        return RecognizePhotoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            feedType = feedType ?: throw Util.missingProperty("feedType", "feedType", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecognizePhotoResponse?) {
        // A null value throws; wrapping the adapter with nullSafe() is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("feedType")
        stringAdapter.toJson(writer, value_.feedType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RecognizePhotoResponse" + ")"
}
