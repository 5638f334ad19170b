/*
 * Converts ConnectedGroupDto to and from a JSON object with three required keys. fromJson collects
 * the values by options index into nullable locals, then builds the DTO after endObject. It fails
 * on any key that is null or missing. toJson writes groupName, registeredAt and staffId in that
 * order.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON key에 맞춰 객체를 (De)serialize 하는 JSON Adapter
 */
class ConnectedGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectedGroupDto>() {

    private val options = JsonReader.Options.of("groupName", "registeredAt", "staffId")
    /**
     * One string adapter serves both groupName and registeredAt, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupName")
    /**
     * The adapter is looked up by the primitive type, so staffId is read as a JSON number into a
     * Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "staffId")

    override fun fromJson(reader: JsonReader): ConnectedGroupDto {
        reader.beginObject()

        var groupName: String? = null
        var registeredAt: String? = null
        // The variable is boxed so that an absent staffId can be told apart from 0.
        var staffId: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupName", "groupName", reader)
                }
                1 -> {
                    // A JSON null here throws unexpectedNull, which names the property so the
                    // error points at the bad key.
                    registeredAt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registeredAt", "registeredAt", reader)
                }
                2 -> {
                    staffId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("staffId", "staffId", reader)
                }
                else -> {
                    // Unknown keys are skipped name first, because selectName does not consume a
                    // name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectedGroupDto(
            groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
            registeredAt = registeredAt ?: throw Util.missingProperty("registeredAt", "registeredAt", reader),
            staffId = staffId ?: throw Util.missingProperty("staffId", "staffId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectedGroupDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groupName")
        stringAdapter.toJson(writer, value.groupName)
        writer.name("registeredAt")
        stringAdapter.toJson(writer, value.registeredAt)
        writer.name("staffId")
        longAdapter.toJson(writer, value.staffId)
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of "GeneratedJsonAdapter(ConnectedGroupDto)": 21 + 17 +
     * 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConnectedGroupDto").append(')')
    }
}
