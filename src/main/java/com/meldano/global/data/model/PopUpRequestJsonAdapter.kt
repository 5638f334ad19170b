/*
 * Converts PopUpRequest to and from a JSON object with the keys popupId and isShow, using Moshi's
 * primitive long and boolean adapters, which are built once in the constructor. fromJson reads
 * names in any order and matches each by its index in options. It skips unknown keys and builds
 * the request only after the object closes, so a missing key is caught at that point. toJson
 * writes both keys in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PopUpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PopUpRequest>() {
    /**
     * selectName returns positions in this list, so 0 means popupId and 1 means isShow in the when
     * below, and -1 means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("popupId", "isShow")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "popupId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    override fun fromJson(reader: JsonReader): PopUpRequest {
        var popupId: Long? = null
        var isShow: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> popupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popupId",
                        "popupId", reader)
                1 -> isShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow",
                        "isShow", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PopUpRequest(
                popupId = popupId ?: throw Util.missingProperty("popupId", "popupId", reader),
                isShow = isShow ?: throw Util.missingProperty("isShow", "isShow", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PopUpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popupId")
        longAdapter.toJson(writer, value_.popupId)
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PopUpRequest)"
    }
}
