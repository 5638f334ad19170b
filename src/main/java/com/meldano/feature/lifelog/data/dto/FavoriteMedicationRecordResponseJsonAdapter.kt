/*
 * Converts FavoriteMedicationRecordResponse to and from a JSON object keyed medications and memo.
 * A list adapter and a nullable string adapter are taken from Moshi when this adapter is built,
 * and every call reuses them. Reading accepts keys in any order and ignores unknown ones. Writing
 * always emits medications first, then memo.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoriteMedicationRecordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteMedicationRecordResponse>() {
    /**
     * selectName yields 0 for medications and 1 for memo because of this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("medications", "memo")

    private val listOfMedicationTypeAdapter: JsonAdapter<List<MedicationType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MedicationType::class.java), emptySet(), "medications")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memo")

    override fun fromJson(reader: JsonReader): FavoriteMedicationRecordResponse {
        var medications: List<MedicationType>? = null
        var memo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Example: {"medications": null} throws here, while {} gets through the loop
                    // and throws missingProperty when the response is built.
                    medications = listOfMedicationTypeAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("medications",
                                    "medications", reader)
                }
                1 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue, so the reader moves past both the
                    // unknown key and its whole value, nested or not.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoriteMedicationRecordResponse(
            medications ?: throw Util.missingProperty("medications", "medications", reader),
            memo
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteMedicationRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medications")
        listOfMedicationTypeAdapter.toJson(writer, value_.medications)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.endObject()
    }

    /**
     * 54 equals 21 for the prefix, 32 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("FavoriteMedicationRecordResponse").append(')')
    }
}
