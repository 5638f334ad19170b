/*
 * Reads and writes InsulinResponseDetail as a JSON object with the keys drug and dose, passing
 * each value to an adapter obtained from the supplied Moshi. Both properties are required, and
 * unknown keys are skipped.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InsulinResponseDetailJsonAdapter(moshi: Moshi) : JsonAdapter<InsulinResponseDetail>() {
    /**
     * Index 0 selects drug and index 1 selects dose in fromJson, so this order must stay aligned
     * with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("drug", "dose")

    private val drugAdapter: JsonAdapter<Drug> = moshi.adapter<Drug>(Drug::class.java, emptySet(), "drug")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
        emptySet(), "dose")

    /**
     * A JSON null for drug or dose throws at once. An absent key throws only after endObject, when
     * the constructor arguments are checked. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): InsulinResponseDetail {
        var drug: Drug? = null
        var dose: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> drug = drugAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drug",
                    "drug", reader)
                1 -> dose = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dose",
                    "dose", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InsulinResponseDetail(
            drug = drug ?: throw Util.missingProperty("drug", "drug", reader),
            dose = dose ?: throw Util.missingProperty("dose", "dose", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InsulinResponseDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drug")
        drugAdapter.toJson(writer, value_.drug)
        writer.name("dose")
        floatAdapter.toJson(writer, value_.dose)
        writer.endObject()
    }

    /**
     * Capacity 43 is the 21-character class name plus 22 characters of wrapper text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("InsulinResponseDetail").append(')')
    }
}
