/*
 * Converts MallyaCapRegistrationRequestDto to and from a JSON object whose twelve keys match its
 * properties one to one. Reading looks up each key's index in a fixed name table and hands the
 * value to a shared String or Int adapter. Each value is kept in a nullable local until the object
 * closes, and only then is the DTO built, so any absent key fails the whole read. Writing emits
 * every key in the same fixed order. JSON nulls and missing keys both raise JsonDataException, and
 * unknown keys are skipped.
 */
package com.meldano.feature.smartcap.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "NAME_SHADOWING",
    "ArrayInDataClass",
    "RedundantUnitReturnType",
    "RedundantVisibilityModifier",
    "RedundantWhenInSuspendModifier",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "CAST_NEVER_SUCCEEDS"
)
class MallyaCapRegistrationRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallyaCapRegistrationRequestDto>() {
    /**
     * Position in this list is the index selectName returns, so each entry must stay aligned with
     * its branch in fromJson; inserting a name here shifts every later index.
     */
    private val options = JsonReader.Options.of(
        "deviceInstanceId",
        "productName",
        "nickName",
        "smartCapId",
        "insulinPenId",
        "manufacturer",
        "model",
        "serialNumber",
        "hardwareSerialNumber",
        "hardwareVersion",
        "softwareVersion",
        "firmwareVersion"
    )

    /**
     * One String adapter serves all eleven string properties; the name passed in is only the field
     * name Moshi may use when reporting errors, not a limit on where the adapter is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceInstanceId"
    )

    /**
     * Used only for insulinPenId; a number that is not a whole value in Int range, such as 1.5 or
     * 3000000000, makes this adapter throw rather than truncate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "insulinPenId"
    )

    /**
     * Each local stays null until its key is seen, which lets the final construction tell absent
     * keys from present ones; a key that appears twice simply overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader): MallyaCapRegistrationRequestDto {
        var deviceInstanceId: String? = null
        var productName: String? = null
        var nickName: String? = null
        var smartCapId: String? = null
        var insulinPenId: Int? = null
        var manufacturer: String? = null
        var model: String? = null
        var serialNumber: String? = null
        var hardwareSerialNumber: String? = null
        var hardwareVersion: String? = null
        var softwareVersion: String? = null
        var firmwareVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed;
            // for example, a key "color" falls through to the skip branch.
            when (reader.selectName(options)) {
                // A literal JSON null is rejected here at once with the reader's path, instead of
                // being left null and later reported as a missing key.
                0 -> deviceInstanceId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("deviceInstanceId", "deviceInstanceId", reader)
                1 -> productName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("productName", "productName", reader)
                2 -> nickName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("nickName", "nickName", reader)
                3 -> smartCapId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("smartCapId", "smartCapId", reader)
                4 -> insulinPenId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("insulinPenId", "insulinPenId", reader)
                5 -> manufacturer = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("manufacturer", "manufacturer", reader)
                6 -> model = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("model", "model", reader)
                7 -> serialNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("serialNumber", "serialNumber", reader)
                8 -> hardwareSerialNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hardwareSerialNumber", "hardwareSerialNumber", reader)
                9 -> hardwareVersion = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("hardwareVersion", "hardwareVersion", reader)
                10 -> softwareVersion = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("softwareVersion", "softwareVersion", reader)
                11 -> firmwareVersion = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName would
                    // try to read the unknown key's value as a name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missing-key check can throw, so on success the
        // reader sits just past this object for the caller.
        reader.endObject()
        // Every property is required, and the arguments are checked in order, so the first absent
        // key in this list is the one reported; for input lacking only "model", missingProperty
        // names model even though the other eleven keys were read.
        return MallyaCapRegistrationRequestDto(
            deviceInstanceId = deviceInstanceId ?: throw
                Util.missingProperty("deviceInstanceId", "deviceInstanceId", reader),
            productName = productName ?: throw
                Util.missingProperty("productName", "productName", reader),
            nickName = nickName ?: throw Util.missingProperty("nickName", "nickName", reader),
            smartCapId = smartCapId ?: throw
                Util.missingProperty("smartCapId", "smartCapId", reader),
            insulinPenId = insulinPenId ?: throw
                Util.missingProperty("insulinPenId", "insulinPenId", reader),
            manufacturer = manufacturer ?: throw
                Util.missingProperty("manufacturer", "manufacturer", reader),
            model = model ?: throw Util.missingProperty("model", "model", reader),
            serialNumber = serialNumber ?: throw
                Util.missingProperty("serialNumber", "serialNumber", reader),
            hardwareSerialNumber = hardwareSerialNumber ?: throw
                Util.missingProperty("hardwareSerialNumber", "hardwareSerialNumber", reader),
            hardwareVersion = hardwareVersion ?: throw
                Util.missingProperty("hardwareVersion", "hardwareVersion", reader),
            softwareVersion = softwareVersion ?: throw
                Util.missingProperty("softwareVersion", "softwareVersion", reader),
            firmwareVersion = firmwareVersion ?: throw
                Util.missingProperty("firmwareVersion", "firmwareVersion", reader)
        )
    }

    /**
     * Writes all twelve keys unconditionally, in the same order as options, using the same two
     * shared adapters as fromJson.
     */
    public override fun toJson(writer: JsonWriter, value_: MallyaCapRegistrationRequestDto?):
        Unit {
        // A null DTO is refused rather than written as JSON null; callers that need null support
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceInstanceId")
        stringAdapter.toJson(writer, value_.deviceInstanceId)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("smartCapId")
        stringAdapter.toJson(writer, value_.smartCapId)
        writer.name("insulinPenId")
        intAdapter.toJson(writer, value_.insulinPenId)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("serialNumber")
        stringAdapter.toJson(writer, value_.serialNumber)
        writer.name("hardwareSerialNumber")
        stringAdapter.toJson(writer, value_.hardwareSerialNumber)
        writer.name("hardwareVersion")
        stringAdapter.toJson(writer, value_.hardwareVersion)
        writer.name("softwareVersion")
        stringAdapter.toJson(writer, value_.softwareVersion)
        writer.name("firmwareVersion")
        stringAdapter.toJson(writer, value_.firmwareVersion)
        writer.endObject()
    }

    /**
     * 53 is only the builder's initial capacity; the returned text does not depend on it.
     */
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("MallyaCapRegistrationRequestDto").append(')')
    }
}
