/*
 * Reads and writes DeviceErrorRequestBody as a JSON object with two required string properties
 * through Moshi. fromJson collects sensorId and errorCode by their index in the options table,
 * skips unknown keys, and builds the body once the object closes; toJson writes both names in the
 * same order.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceErrorRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceErrorRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sensorId", "errorCode")

    /**
     * A single String adapter decodes and encodes both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sensorId")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DeviceErrorRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceErrorRequestBody {
        var sensorId: String? = null
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, but a missing key is caught only after
                // endObject, so the input {"errorCode":"E1"} fails with missingProperty for
                // sensorId.
                0 -> sensorId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sensorId", "sensorId", reader)
                1 -> errorCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errorCode", "errorCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceErrorRequestBody(
            sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader),
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader)
        )
    }

    /**
     * Both fields are non-null Strings in the data class, so each name written here is always
     * followed by a string value.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceErrorRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sensorId")
        stringAdapter.toJson(writer, value_.sensorId)
        writer.name("errorCode")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
