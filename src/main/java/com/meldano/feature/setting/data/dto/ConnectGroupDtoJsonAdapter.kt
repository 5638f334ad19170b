/*
 * Serializes ConnectGroupDto to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed options table and hands the value to an adapter built once per instance. It
 * holds the results in locals until the object closes, so key order does not matter. toJson writes
 * the four keys in a set order through the same adapters.
 */
package com.meldano.feature.setting.data.dto

import com.meldano.global.data.model.TermsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON key에 맞춰 객체를 (De)serialize 하는 JSON Adapter
 */
class ConnectGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectGroupDto>() {

    /**
     * selectName returns a key's position in this list, from groupName at 0 to terms at 3, so
     * reordering the list means renumbering the branches in fromJson.
     */
    private val options = JsonReader.Options.of("groupName", "name", "birth", "terms")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupName")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfTermsDtoAdapter =
        moshi.adapter<List<TermsDto>>(Types.newParameterizedType(List::class.java, TermsDto::class.java), emptySet(), "terms")

    override fun fromJson(reader: JsonReader): ConnectGroupDto {
        reader.beginObject()

        var groupName: String? = null
        var name: String? = null
        var birth: String? = null
        // Each local stays null until its key is read, and a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var terms: List<TermsDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null raises unexpectedNull here, while an
                    // absent key is reported after the loop by missingProperty.
                    groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName", "groupName", reader)
                }
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> birth = nullableStringAdapter.fromJson(reader)
                3 -> terms = listOfTermsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms", "terms", reader)
                else -> {
                    // selectName does not consume a name it cannot match (it returns -1), so the
                    // name is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectGroupDto(
            groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
            name = name,
            birth = birth,
            terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectGroupDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groupName")
        stringAdapter.toJson(writer, value.groupName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("birth")
        nullableStringAdapter.toJson(writer, value.birth)
        writer.name("terms")
        listOfTermsDtoAdapter.toJson(writer, value.terms)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of the result: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ConnectGroupDto").append(')')
    }
}
