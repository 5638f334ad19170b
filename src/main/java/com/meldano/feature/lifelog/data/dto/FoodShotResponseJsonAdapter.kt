/*
 * Converts FoodShotResponse to and from a JSON object with one required "data" array, handing each
 * element to the FoodShot adapter that Moshi supplies. Reading fails on a null or absent "data"
 * and skips unknown keys; writing rejects a null response.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FoodShotResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FoodShotResponse>() {
    /**
     * selectName returns index 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfFoodShotAdapter: JsonAdapter<List<FoodShot>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FoodShot::class.java),
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): FoodShotResponse {
        var data: List<FoodShot>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfFoodShotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves on to the next key
                    // instead of stopping on the skipped value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, after endObject, so {} fails while {"data":[]} yields an
        // empty list.
        return FoodShotResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FoodShotResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfFoodShotAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FoodShotResponse").append(')')
    }
}
