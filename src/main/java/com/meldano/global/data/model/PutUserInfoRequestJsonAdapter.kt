/*
 * Serializes PutUserInfoRequest as a JSON object and parses it back, handing strings, floats and
 * the nullable token to Moshi adapters that are created once in the constructor. fromJson reads
 * keys in any order into nullable locals, matching each by its index in the options table, and
 * ignores unknown keys. It builds the request only after the object closes, so each required field
 * is checked at the end. The Kotlin property birthYear maps to the JSON key birthyear when reading
 * and when writing.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PutUserInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutUserInfoRequest>() {
    /**
     * Positions here fix the when indices below: birthday 0, birthyear 1, gender 2, height 3,
     * weight 4, mdlTkn 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("birthday", "birthyear",
            "gender", "height", "weight", "mdlTkn")

    /**
     * Shared by birthday, birthyear and gender; in the same way, floatAdapter serves both height
     * and weight.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "birthday")

    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "height")

    /**
     * Kept separate from stringAdapter so that a JSON null for mdlTkn is accepted instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mdlTkn")

    override fun fromJson(reader: JsonReader): PutUserInfoRequest {
        var birthday: String? = null
        var birthYear: String? = null
        var gender: String? = null
        var height: Float? = null
        var weight: Float? = null
        var mdlTkn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> birthday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
                        "birthday", reader)
                // The error names both the property birthYear and the JSON key birthyear, because
                // the two are spelled differently.
                1 -> birthYear = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthYear",
                        "birthyear", reader)
                2 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                        "gender", reader)
                3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                        "height", reader)
                4 -> weight = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
                        "weight", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // mdlTkn null.
                5 -> mdlTkn = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still null after the loop throw here, checked left to right. For
        // example, a body with only birthday and gender fails at birthYear.
        return PutUserInfoRequest(
                birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                birthYear = birthYear ?: throw Util.missingProperty("birthYear", "birthyear", reader),
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                height = height ?: throw Util.missingProperty("height", "height", reader),
                weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
                mdlTkn = mdlTkn
        )
    }

    override fun toJson(writer: JsonWriter, value_: PutUserInfoRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("birthday")
        stringAdapter.toJson(writer, value_.birthday)
        writer.name("birthyear")
        stringAdapter.toJson(writer, value_.birthYear)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("height")
        floatAdapter.toJson(writer, value_.height)
        writer.name("weight")
        floatAdapter.toJson(writer, value_.weight)
        writer.name("mdlTkn")
        nullableStringAdapter.toJson(writer, value_.mdlTkn)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PutUserInfoRequest)"
    }
}
