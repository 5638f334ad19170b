/*
 * Converts MedicationTypeResponse to and from a JSON object with the keys "types" and
 * "recentTypes". Both keys hold lists of MedicationType and share one list adapter. fromJson
 * accepts the keys in any order, skips unknown keys, and requires both keys to be present and
 * non-null. toJson writes both keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MedicationTypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MedicationTypeResponse>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches 0 and 1
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("types", "recentTypes")

    private val listOfMedicationTypeAdapter: JsonAdapter<List<MedicationType>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MedicationType::class.java,
            ),
            emptySet(),
            "types",
        )

    override fun fromJson(reader: JsonReader): MedicationTypeResponse {
        var types: List<MedicationType>? = null
        var recentTypes: List<MedicationType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"types":[],"x":1,"recentTypes":[]} this gives 0, then -1, then 1. If a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> types =
                    listOfMedicationTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("types_", "types", reader)

                1 -> recentTypes =
                    listOfMedicationTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recentTypes", "recentTypes", reader)

                -1 -> {
                    // selectName does not consume a name it cannot match, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is found only here, after the whole object has been read.
        return MedicationTypeResponse(
            types = types ?: throw Util.missingProperty("types_", "types", reader),
            recentTypes =
                recentTypes
                    ?: throw Util.missingProperty("recentTypes", "recentTypes", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MedicationTypeResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("types")
        listOfMedicationTypeAdapter.toJson(writer, value_.types)
        writer.name("recentTypes")
        listOfMedicationTypeAdapter.toJson(writer, value_.recentTypes)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 characters for the prefix, 22 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("MedicationTypeResponse")
            append(')')
        }
}
