/*
 * Reads and writes DiagnosisTypeStatusDto as a JSON object with a single required hasChecklist
 * key. fromJson ignores unknown keys and rejects a hasChecklist that is null or absent. A repeated
 * key overwrites the earlier value. toJson always writes the one key.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [DiagnosisTypeStatusDto]의 Moshi JSON 변환을 담당하는 [JsonAdapter].
 */
class DiagnosisTypeStatusDtoJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<DiagnosisTypeStatusDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasChecklist")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "hasChecklist")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): DiagnosisTypeStatusDto {
        // Boxed so that null can mean the key was never read; the check after the loop relies on
        // this.
        var hasChecklist: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hasChecklist = booleanAdapter.fromJson(reader)
                    if (hasChecklist == null) throw Util.unexpectedNull("hasChecklist", "hasChecklist", reader)
                }

                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it is skipped here
                    // together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (hasChecklist == null) throw Util.missingProperty("hasChecklist", "hasChecklist", reader)

        return DiagnosisTypeStatusDto(
            hasChecklist = hasChecklist,
        )
    }

    override fun toJson(writer: JsonWriter, value: DiagnosisTypeStatusDto?) {
        // Null input is refused; wrap the adapter with nullSafe to allow it.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("hasChecklist")
        booleanAdapter.toJson(writer, value.hasChecklist)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DiagnosisTypeStatusDto)"
    }
}
