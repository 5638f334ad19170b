/*
 * Reads and writes CgmRequestBody as a JSON object through Moshi. fromJson maps each property name
 * to an index with the options table, decodes the value with the adapter for its type, and holds
 * it in a local until the object closes; only then are the required properties checked and the
 * body built. glucoseValue, measuredAt, trend, sensorId and calibrationStage must be present and
 * non-null, while sequenceNumber, rawData and debugInfo may be null or absent. toJson writes all
 * eight names in one fixed order.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CgmRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CgmRequestBody>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this exact order; inserting a name here shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("glucoseValue", "measuredAt",
            "trend", "sensorId", "sequenceNumber", "calibrationStage", "rawData", "debugInfo")

    private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(GlucoseValue::class.java, emptySet(),
            "glucoseValue")

    /**
     * One String adapter serves measuredAt, trend and sensorId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "measuredAt")

    /**
     * The boxed Integer type lets this adapter return null for sequenceNumber, unlike the
     * primitive int adapter below that is used for calibrationStage.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "sequenceNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "calibrationStage")

    /**
     * Shared by rawData and debugInfo, both of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rawData")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CgmRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CgmRequestBody {
        // A null local means the property has not been read yet; if a key repeats, the later value
        // overwrites the earlier one.
        var glucoseValue: GlucoseValue? = null
        var measuredAt: String? = null
        var trend: String? = null
        var sensorId: String? = null
        var sequenceNumber: Int? = null
        var calibrationStage: Int? = null
        var rawData: String? = null
        var debugInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property given as JSON null fails here with unexpectedNull, while one
                // that is left out fails later with missingProperty.
                0 -> glucoseValue = glucoseValueAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("glucoseValue", "glucoseValue", reader)
                1 -> measuredAt = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("measuredAt", "measuredAt", reader)
                2 -> trend = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("trend", "trend", reader)
                3 -> sensorId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sensorId", "sensorId", reader)
                // A JSON null and an absent key both leave sequenceNumber null.
                4 -> sequenceNumber = nullableIntAdapter.fromJson(reader)
                5 -> calibrationStage = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("calibrationStage", "calibrationStage", reader)
                6 -> rawData = nullableStringAdapter.fromJson(reader)
                7 -> debugInfo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value leaves the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so for input holding only trend the error
        // names glucoseValue.
        return CgmRequestBody(
            glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue",
                    reader),
            measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
            trend = trend ?: throw Util.missingProperty("trend", "trend", reader),
            sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader),
            sequenceNumber = sequenceNumber,
            calibrationStage = calibrationStage ?: throw
                    Util.missingProperty("calibrationStage", "calibrationStage", reader),
            rawData = rawData,
            debugInfo = debugInfo
        )
    }

    /**
     * Writes the properties in the same order as the options table; whether null optional values
     * appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CgmRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("glucoseValue")
        glucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        stringAdapter.toJson(writer, value_.measuredAt)
        writer.name("trend")
        stringAdapter.toJson(writer, value_.trend)
        writer.name("sensorId")
        stringAdapter.toJson(writer, value_.sensorId)
        writer.name("sequenceNumber")
        nullableIntAdapter.toJson(writer, value_.sequenceNumber)
        writer.name("calibrationStage")
        intAdapter.toJson(writer, value_.calibrationStage)
        writer.name("rawData")
        nullableStringAdapter.toJson(writer, value_.rawData)
        writer.name("debugInfo")
        nullableStringAdapter.toJson(writer, value_.debugInfo)
        writer.endObject()
    }
}
