/*
 * Converts DiagnosisTypeDto to and from a JSON object whose three keys all hold non-null strings,
 * so one string adapter serves every field. fromJson collects values by option index, ignores
 * unknown keys, and builds the DTO only once all three are present. toJson writes the keys in a
 * fixed order.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiagnosisTypeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiagnosisTypeDto>() {

    /**
     * The position of each name in this list is the index selectName returns, and the when
     * branches in fromJson rely on it: 0 is type, 1 is medicalKeyword, 2 is questionnaire.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "medicalKeyword", "questionnaire")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): DiagnosisTypeDto {
        var type: String? = null
        var medicalKeyword: String? = null
        var questionnaire: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A later duplicate key overwrites the earlier value, and a JSON null for any key
            // throws immediately.
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> medicalKeyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medicalKeyword", "medicalKeyword", reader)
                2 -> questionnaire = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionnaire", "questionnaire", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only after endObject, so {"type":"t","medicalKeyword":"m"} is read to
        // its end and then fails on questionnaire.
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (medicalKeyword == null) throw Util.missingProperty("medicalKeyword", "medicalKeyword", reader)
        if (questionnaire == null) throw Util.missingProperty("questionnaire", "questionnaire", reader)

        return DiagnosisTypeDto(type, medicalKeyword, questionnaire)
    }

    override fun toJson(writer: JsonWriter, value_: DiagnosisTypeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("medicalKeyword")
        stringAdapter.toJson(writer, value_.medicalKeyword)
        writer.name("questionnaire")
        stringAdapter.toJson(writer, value_.questionnaire)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiagnosisTypeDto)"
}
