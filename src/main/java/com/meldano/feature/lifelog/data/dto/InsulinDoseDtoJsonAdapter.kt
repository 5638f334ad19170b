/*
 * Converts InsulinDoseDto to and from a JSON object with two required fields, drugId and dose,
 * each handled by a Moshi adapter for its primitive type. With no optional fields, it needs no bit
 * mask or reflection and always calls the constructor directly.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InsulinDoseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<InsulinDoseDto>() {
    private val options = JsonReader.Options.of("drugId", "dose")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "drugId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "dose")

    override fun fromJson(reader: JsonReader): InsulinDoseDto {
        var drugId: Int? = null
        var dose: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected at once; a repeated name keeps its last value.
                    drugId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drugId",
                            "drugId", reader)
                }
                1 -> {
                    dose = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dose",
                            "dose", reader)
                }
            }
        }
        reader.endObject()
        // A name absent from the JSON leaves its local variable null, so missingProperty throws
        // here, after the whole object has been consumed.
        return InsulinDoseDto(
            drugId = drugId ?: throw Util.missingProperty("drugId", "drugId", reader),
            dose = dose ?: throw Util.missingProperty("dose", "dose", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsulinDoseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drugId")
        intAdapter.toJson(writer, value_.drugId)
        writer.name("dose")
        floatAdapter.toJson(writer, value_.dose)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of GeneratedJsonAdapter(InsulinDoseDto).
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("InsulinDoseDto").append(')')
        }
    }
}
