/*
 * Converts SensorDto to and from a JSON object, using one delegate adapter per field type that is
 * looked up from Moshi once, at construction. Reading matches each key against a fixed options
 * table by index and keeps each value in a nullable local. The DTO is built only after the whole
 * object has been consumed, so an absent field is reported at the end, while an explicit null is
 * reported where it is read. Writing emits all thirteen keys in declaration order.
 */
package com.meldano.global.data.cgm.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class SensorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SensorDto>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * exact order, and inserting a name shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "serialNumber",
        "companyName", "name", "startAt", "expireAt", "status", "terminateAt", "activateAt",
        "measurementCycle", "ordinalNumber", "sensorId", "pinCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    /**
     * The trailing name only labels the lookup in Moshi's error messages; this one instance serves
     * all six String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "serialNumber")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "startAt")

    /**
     * This is the same Date lookup as dateAdapter, but typed nullable, so terminateAt is stored
     * without the unexpectedNull check that the other Date fields get.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "terminateAt")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "measurementCycle")

    /**
     * The capacity of 31 is the exact length of the result: 21 characters for the prefix, 9 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SensorDto").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value because each
     * branch assigns the local again.
     */
    override fun fromJson(reader: JsonReader): SensorDto {
        // After the loop, null in a local means its key never appeared; the constructor call below
        // turns that into missingProperty.
        var id: Long? = null
        var serialNumber: String? = null
        var companyName: String? = null
        var name: String? = null
        var startAt: Date? = null
        var expireAt: Date? = null
        var status: String? = null
        var terminateAt: Date? = null
        var activateAt: Date? = null
        var measurementCycle: Int? = null
        var ordinalNumber: Int? = null
        var sensorId: String? = null
        var pinCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but whose value reads as null fails here with
                // unexpectedNull, not later with missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> serialNumber = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("serialNumber", "serialNumber", reader)
                2 -> companyName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("companyName", "companyName", reader)
                3 -> name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                4 -> startAt = dateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("startAt", "startAt", reader)
                5 -> expireAt = dateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("expireAt", "expireAt", reader)
                6 -> status = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("status", "status", reader)
                // terminateAt is the only optional field, so a null value or an absent key both
                // leave it null.
                7 -> terminateAt = nullableDateAdapter.fromJson(reader)
                8 -> activateAt = dateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("activateAt", "activateAt", reader)
                9 -> measurementCycle = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("measurementCycle", "measurementCycle", reader)
                10 -> ordinalNumber = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("ordinalNumber", "ordinalNumber", reader)
                11 -> sensorId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sensorId", "sensorId", reader)
                12 -> pinCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("pinCode", "pinCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped, so extra keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin evaluates arguments left to right, so if both id and pinCode are absent, the
        // error names id.
        return SensorDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber",
                "serialNumber", reader),
            companyName = companyName ?: throw Util.missingProperty("companyName", "companyName",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            startAt = startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
            expireAt = expireAt ?: throw Util.missingProperty("expireAt", "expireAt", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            terminateAt = terminateAt,
            activateAt = activateAt ?: throw Util.missingProperty("activateAt", "activateAt",
                reader),
            measurementCycle = measurementCycle ?: throw Util.missingProperty("measurementCycle",
                "measurementCycle", reader),
            ordinalNumber = ordinalNumber ?: throw Util.missingProperty("ordinalNumber",
                "ordinalNumber", reader),
            sensorId = sensorId ?: throw Util.missingProperty("sensorId", "sensorId", reader),
            pinCode = pinCode ?: throw Util.missingProperty("pinCode", "pinCode", reader)
        )
    }

    /**
     * A null DTO is refused rather than written, which leaves null handling to a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: SensorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("serialNumber")
        stringAdapter.toJson(writer, value_.serialNumber)
        writer.name("companyName")
        stringAdapter.toJson(writer, value_.companyName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startAt")
        dateAdapter.toJson(writer, value_.startAt)
        writer.name("expireAt")
        dateAdapter.toJson(writer, value_.expireAt)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("terminateAt")
        nullableDateAdapter.toJson(writer, value_.terminateAt)
        writer.name("activateAt")
        dateAdapter.toJson(writer, value_.activateAt)
        writer.name("measurementCycle")
        intAdapter.toJson(writer, value_.measurementCycle)
        writer.name("ordinalNumber")
        intAdapter.toJson(writer, value_.ordinalNumber)
        writer.name("sensorId")
        stringAdapter.toJson(writer, value_.sensorId)
        writer.name("pinCode")
        stringAdapter.toJson(writer, value_.pinCode)
        writer.endObject()
    }
}
