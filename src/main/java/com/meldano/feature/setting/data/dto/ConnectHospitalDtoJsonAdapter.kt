/*
 * Maps ConnectHospitalDto to and from a JSON object with five keys, one of them a required
 * boolean. Values are collected in nullable locals while the object is read and are checked only
 * after endObject. Keys may therefore arrive in any order, and unknown keys are dropped. toJson
 * emits the keys in a fixed order through the same delegate adapters.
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
class ConnectHospitalDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectHospitalDto>() {

    /**
     * The index order here, from hospitalName at 0 to terms at 4, must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("hospitalName", "name", "birth", "isEHRLinked", "terms")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "hospitalName")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The adapter is looked up by the primitive type, so the value is read as a plain JSON true or
     * false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isEHRLinked")
    private val listOfTermsDtoAdapter =
        moshi.adapter<List<TermsDto>>(Types.newParameterizedType(List::class.java, TermsDto::class.java), emptySet(), "terms")

    override fun fromJson(reader: JsonReader): ConnectHospitalDto {
        reader.beginObject()

        var hospitalName: String? = null
        var name: String? = null
        var birth: String? = null
        // The variable is boxed so that an absent key can be told apart from false; a missing
        // isEHRLinked fails instead of defaulting.
        var isEHRLinked: Boolean? = null
        var terms: List<TermsDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hospitalName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hospitalName", "hospitalName", reader)
                }
                // name and birth may be null or absent and pass through as null. For example,
                // {"hospitalName":"A","isEHRLinked":true,"terms":[]} gives name = null and birth =
                // null.
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> birth = nullableStringAdapter.fromJson(reader)
                3 -> {
                    isEHRLinked = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isEHRLinked", "isEHRLinked", reader)
                }
                4 -> terms = listOfTermsDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("terms", "terms", reader)
                else -> {
                    // selectName leaves an unknown name unread, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field throws missingProperty if its key never appeared in the object.
        return ConnectHospitalDto(
            hospitalName = hospitalName ?: throw Util.missingProperty("hospitalName", "hospitalName", reader),
            name = name,
            birth = birth,
            isEHRLinked = isEHRLinked ?: throw Util.missingProperty("isEHRLinked", "isEHRLinked", reader),
            terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectHospitalDto?) {
        // A null value is refused; callers that need to write null wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hospitalName")
        stringAdapter.toJson(writer, value.hospitalName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("birth")
        nullableStringAdapter.toJson(writer, value.birth)
        writer.name("isEHRLinked")
        booleanAdapter.toJson(writer, value.isEHRLinked)
        writer.name("terms")
        listOfTermsDtoAdapter.toJson(writer, value.terms)
        writer.endObject()
    }

    /**
     * The capacity 40 matches "GeneratedJsonAdapter(ConnectHospitalDto)": 21 + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConnectHospitalDto").append(')')
    }
}
