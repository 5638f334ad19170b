/*
 * Converts RecognizePhotoRequest to and from a JSON object with the keys isCalibrationPossible and
 * sensorId, using Moshi-supplied Boolean and nullable String adapters for the values. fromJson
 * reads the object's names once, matching each by its position in the options table, and builds
 * the request only after endObject. toJson writes both keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RecognizePhotoRequest].
 */
class RecognizePhotoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecognizePhotoRequest>() {
    /**
     * The order here is the contract with fromJson: selectName returns 0 for
     * isCalibrationPossible, 1 for sensorId, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isCalibrationPossible", "sensorId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(),
            "isCalibrationPossible"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "sensorId")

    override fun fromJson(reader: JsonReader): RecognizePhotoRequest {
        // Kept nullable so that a key absent from the JSON can be told apart from one read as
        // false.
        var isCalibrationPossible: Boolean? = null
        var sensorId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this key throws at once, rather than being treated
                    // as missing.
                    isCalibrationPossible =
                        booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isCalibrationPossible",
                            "isCalibrationPossible", reader
                        )
                }

                // An explicit null and an absent key both leave sensorId null, and neither is an
                // error.
                1 -> sensorId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, including nested objects, are consumed and
                    // ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If isCalibrationPossible never appeared, building the request fails with a
        // missing-property error.
        return RecognizePhotoRequest(
            isCalibrationPossible = isCalibrationPossible
                ?: throw Util.missingProperty(
                    "isCalibrationPossible",
                    "isCalibrationPossible", reader
                ),
            sensorId = sensorId
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecognizePhotoRequest?) {
        // This adapter does not accept a null value itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isCalibrationPossible")
        booleanAdapter.toJson(writer, value_.isCalibrationPossible)
        writer.name("sensorId")
        // Whether a null sensorId is written as null or left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.sensorId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "RecognizePhotoRequest" + ")"
}
