/*
 * Reads and writes AgpReportData as a JSON object field by field, without reflection. Three
 * delegate adapters, fetched from Moshi once at construction, handle the string, the boxed long
 * and the Device list. fromJson gathers values into locals in whatever order the keys arrive and
 * builds the object only after the closing brace. toJson emits fields in the order path, deviceId,
 * devices.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class AgpReportData(
 * 	val path: String,
 * 	val deviceId: Long?,
 * 	val devices: List<Device>?,
 * )
 * ```
 **/
class AgpReportDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgpReportData>() {
    /**
     * Indices follow this order, so they must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "path",
            "deviceId",
            "devices",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "path")
    /**
     * javaObjectType selects the boxed Long adapter, which accepts JSON null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "deviceId")
    private val nullableListOfDeviceAdapter: JsonAdapter<List<Device>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Device::class.java), emptySet(), "devices")

    override fun fromJson(reader: JsonReader): AgpReportData {
        var path: String? = null
        var deviceId: Long? = null
        var devices: List<Device>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for path fails here with unexpectedNull, while a missing path key
                // fails later with missingProperty.
                0 ->
                    path =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("path", "path", reader)
                // Duplicate keys are not rejected; a later value overwrites the earlier one.
                1 -> deviceId = nullableLongAdapter.fromJson(reader)
                2 -> devices = nullableListOfDeviceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the input {"deviceId":5} leaves path null and throws missingProperty, while
        // an absent devices key simply stays null.
        return AgpReportData(
            path = path ?: throw Util.missingProperty("path", "path", reader),
            deviceId = deviceId,
            devices = devices,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AgpReportData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("deviceId")
        nullableLongAdapter.toJson(writer, value_.deviceId)
        writer.name("devices")
        nullableListOfDeviceAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }

    /**
     * Capacity 35 only presizes the builder: 21 characters for the prefix, 13 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AgpReportData").append(')')
    }
}
