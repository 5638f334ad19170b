/*
 * Converts CgmDto to and from JSON objects with Moshi, handing each property's value to a child
 * adapter obtained once when the adapter is built. Reading matches keys against a fixed name table
 * and keeps the last value seen for each property. It then builds CgmDto through its primary
 * constructor, or, when the sensorId key is absent, through a defaults constructor found by
 * reflection and cached. Required properties fail on JSON null while reading and on absence after
 * the object closes, and writing emits all nine keys in a fixed order.
 */
package com.meldano.global.data.cgm.model.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class CgmDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CgmDto>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "glucoseValue",
            "measuredAt",
            "trend",
            "sensorId",
            "sequenceNumber",
            "deviceId",
            "calibrationStage",
            "rawData",
            "debugInfo",
        )
    private val glucoseValueAdapter: JsonAdapter<GlucoseValue> =
        moshi.adapter(
            GlucoseValue::class.java,
            emptySet(),
            "glucoseValue",
        )
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "measuredAt")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "trend")
    /**
     * One nullable String adapter serves sensorId, rawData and debugInfo; the name passed here is
     * just the property it was first requested for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sensorId",
        )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "sequenceNumber",
        )
    /**
     * javaPrimitiveType requests the primitive long adapter to match the non-null deviceId;
     * intAdapter below does the same for calibrationStage.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "deviceId")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "calibrationStage",
        )

    @Volatile
    private var constructorRef: Constructor<CgmDto>? = null

    override fun fromJson(reader: JsonReader): CgmDto {
        // Null here means the key was never seen for required properties, while for sensorId,
        // sequenceNumber, rawData and debugInfo null is also a legal value.
        var glucoseValue: GlucoseValue? = null
        var measuredAt: Date? = null
        var trend: String? = null
        var sensorId: String? = null
        var sequenceNumber: Int? = null
        var deviceId: Long? = null
        var calibrationStage: Int? = null
        var rawData: String? = null
        var debugInfo: String? = null
        // All bits start set, and a set bit tells the defaults constructor to use that parameter's
        // declared default; reading sensorId clears bit 3 (value 8, fourth parameter), so -1 and
        // -9 gives -9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property given as JSON null fails here with unexpectedNull before the
                // rest is read; a repeated key overwrites the earlier value.
                0 ->
                    glucoseValue =
                        glucoseValueAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("glucoseValue", "glucoseValue", reader)

                1 ->
                    measuredAt =
                        dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("measuredAt", "measuredAt", reader)

                2 -> trend = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trend", "trend", reader)
                // The bit is cleared even when the value is JSON null, so an explicit null is kept
                // rather than replaced by the default.
                3 -> {
                    sensorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                // sequenceNumber, rawData and debugInfo leave mask0 unchanged, so their presence
                // does not affect which constructor is chosen.
                4 -> sequenceNumber = nullableIntAdapter.fromJson(reader)
                5 ->
                    deviceId =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)

                6 ->
                    calibrationStage =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("calibrationStage", "calibrationStage", reader)

                7 -> rawData = nullableStringAdapter.fromJson(reader)
                8 -> debugInfo = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absent required properties are only detected below, after the whole object has been
        // consumed.
        reader.endObject()
        // -9 means sensorId was present, so the primary constructor is called without reflection;
        // for example, an object with "sensorId":null takes this path, while one lacking sensorId
        // keeps mask0 at -1 and falls through.
        if (mask0 == -9) {
            @Suppress("UNCHECKED_CAST")
            return CgmDto(
                glucoseValue = glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue", reader),
                measuredAt = measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
                trend = trend ?: throw Util.missingProperty("trend", "trend", reader),
                sensorId = sensorId,
                sequenceNumber = sequenceNumber,
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                calibrationStage =
                    calibrationStage ?: throw Util.missingProperty(
                        "calibrationStage",
                        "calibrationStage",
                        reader,
                    ),
                rawData = rawData,
                debugInfo = debugInfo,
            )
        }
        // The lookup lists the nine property types, then an Int mask and
        // Util.DEFAULT_CONSTRUCTOR_MARKER, the shape of Kotlin's generated defaults constructor.
        var constructor = constructorRef
        if (constructor == null) {
            constructor =
                CgmDto::class.java.getDeclaredConstructor(
                    GlucoseValue::class.java,
                    Date::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
            this.constructorRef = constructor
        }
        // The marker argument is passed as null; mask0 alone selects which parameters take
        // defaults.
        return constructor.newInstance(
            glucoseValue ?: throw Util.missingProperty("glucoseValue", "glucoseValue", reader),
            measuredAt ?: throw Util.missingProperty("measuredAt", "measuredAt", reader),
            trend ?: throw Util.missingProperty("trend", "trend", reader),
            sensorId,
            sequenceNumber,
            deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            calibrationStage ?: throw Util.missingProperty("calibrationStage", "calibrationStage", reader),
            rawData,
            debugInfo,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CgmDto?,
    ) {
        // The adapter itself refuses null; per the message, wrapping it with nullSafe() handles
        // null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties are passed to their adapters rather than skipped, and keys follow
        // the same order as the options table.
        writer.beginObject()
        writer.name("glucoseValue")
        glucoseValueAdapter.toJson(writer, value_.glucoseValue)
        writer.name("measuredAt")
        dateAdapter.toJson(writer, value_.measuredAt)
        writer.name("trend")
        stringAdapter.toJson(writer, value_.trend)
        writer.name("sensorId")
        nullableStringAdapter.toJson(writer, value_.sensorId)
        writer.name("sequenceNumber")
        nullableIntAdapter.toJson(writer, value_.sequenceNumber)
        writer.name("deviceId")
        longAdapter.toJson(writer, value_.deviceId)
        writer.name("calibrationStage")
        intAdapter.toJson(writer, value_.calibrationStage)
        writer.name("rawData")
        nullableStringAdapter.toJson(writer, value_.rawData)
        writer.name("debugInfo")
        nullableStringAdapter.toJson(writer, value_.debugInfo)
        writer.endObject()
    }

    /**
     * Identifies this as the generated adapter for CgmDto when it is printed.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("CgmDto").append(')')
    }
}
