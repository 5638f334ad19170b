/*
 * Converts ConnectedHospitalDto to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against options by index, and stores values in local nullable slots. It then
 * checks the required fields before building the DTO. toJson writes all four keys in a fixed
 * order. The per-type adapters are resolved once from the Moshi instance at construction and
 * reused on every call.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectedHospitalDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectedHospitalDto>() {

    /**
     * The index of each name here is what selectName returns, and the when branches in fromJson
     * depend on it (0 is hospitalName, 3 is patientNumber). Reordering this list without
     * renumbering those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("hospitalName", "registeredAt", "staffId", "patientNumber")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hospitalName")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "staffId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "patientNumber")

    /**
     * A JSON null for a required key throws at that key, while an absent required key throws only
     * after the whole object is read. A repeated key keeps its last value. Example:
     * {"hospitalName":"A","registeredAt":"B","staffId":7,"x":1} skips x and returns
     * ("A","B",7,null).
     */
    override fun fromJson(reader: JsonReader): ConnectedHospitalDto {
        var hospitalName: String? = null
        var registeredAt: String? = null
        var staffId: Long? = null
        var patientNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hospitalName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hospitalName", "hospitalName", reader)
                1 -> registeredAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registeredAt", "registeredAt", reader)
                2 -> staffId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staffId", "staffId", reader)
                // patientNumber is optional, so a JSON null and an absent key both leave it null.
                3 -> patientNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (hospitalName == null) throw Util.missingProperty("hospitalName", "hospitalName", reader)
        if (registeredAt == null) throw Util.missingProperty("registeredAt", "registeredAt", reader)
        if (staffId == null) throw Util.missingProperty("staffId", "staffId", reader)

        return ConnectedHospitalDto(hospitalName, registeredAt, staffId, patientNumber)
    }

    override fun toJson(writer: JsonWriter, value_: ConnectedHospitalDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hospitalName")
        stringAdapter.toJson(writer, value_.hospitalName)
        writer.name("registeredAt")
        stringAdapter.toJson(writer, value_.registeredAt)
        writer.name("staffId")
        longAdapter.toJson(writer, value_.staffId)
        // patientNumber is always named here; when it is null, the writer's serializeNulls setting
        // decides whether the key appears in the output.
        writer.name("patientNumber")
        nullableStringAdapter.toJson(writer, value_.patientNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConnectedHospitalDto)"
}
