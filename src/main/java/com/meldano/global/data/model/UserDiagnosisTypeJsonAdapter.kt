/*
 * Converts UserDiagnosisType to and from a JSON object with the keys medicalKeyword, questionnaire
 * and value. Reading walks the object once and matches each key against the options table by
 * index. It passes both strings to one shared String adapter and the value to a TargetGlucose
 * adapter, both taken from the Moshi instance at construction. Writing emits the three keys in a
 * fixed order through the same two adapters.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PropertyName")
public class UserDiagnosisTypeJsonAdapter(moshi: Moshi) : JsonAdapter<UserDiagnosisType>() {
    /**
     * The key order here fixes the indices 0, 1 and 2 that the when branches in fromJson rely on,
     * so reordering these names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medicalKeyword",
            "questionnaire", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "medicalKeyword")

    private val targetGlucoseAdapter: JsonAdapter<TargetGlucose> =
            moshi.adapter(TargetGlucose::class.java, emptySet(), "value")

    public override fun fromJson(reader: JsonReader): UserDiagnosisType {
        var medicalKeyword: String? = null
        var questionnaire: String? = null
        var value_: TargetGlucose? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there;
            // such keys are skipped with their value, so extra input fields never fail parsing.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails here at once instead of counting
                // as missing.
                0 -> medicalKeyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "medicalKeyword", "medicalKeyword", reader)
                1 -> questionnaire = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "questionnaire", "questionnaire", reader)
                2 -> value_ = targetGlucoseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys still unset after the whole object is read throws missingProperty;
        // if a key appears twice, the last value read wins.
        return UserDiagnosisType(
                medicalKeyword = medicalKeyword ?: throw Util.missingProperty("medicalKeyword",
                        "medicalKeyword", reader),
                questionnaire = questionnaire ?: throw Util.missingProperty("questionnaire",
                        "questionnaire", reader),
                value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UserDiagnosisType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medicalKeyword")
        stringAdapter.toJson(writer, value_.medicalKeyword)
        writer.name("questionnaire")
        stringAdapter.toJson(writer, value_.questionnaire)
        writer.name("value")
        targetGlucoseAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserDiagnosisType").append(')')
    }
}
