/*
 * Converts FavoriteInsulinRecordResponse to and from a JSON object with the keys insulins and
 * memo, using Moshi. The constructor fetches delegate adapters from the given Moshi once, and
 * every call reuses them. fromJson reads fields into locals in whatever order they arrive, then
 * builds the response, while toJson writes both keys in a fixed order. Insulins is required and
 * memo is optional.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoriteInsulinRecordResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteInsulinRecordResponse>() {
    /**
     * Key order fixes the indexes selectName returns: 0 for insulins and 1 for memo, with -1 for
     * anything else. The when branches below depend on these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("insulins", "memo")

    private val listOfInsulinResponseDetailAdapter:
            JsonAdapter<List<InsulinResponseDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InsulinResponseDetail::class.java), emptySet(), "insulins")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memo")

    override fun fromJson(reader: JsonReader): FavoriteInsulinRecordResponse {
        var insulins: List<InsulinResponseDetail>? = null
        var memo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for insulins fails here at once. If the key repeats, the
                    // later value overwrites the earlier one.
                    insulins = listOfInsulinResponseDetailAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("insulins",
                                "insulins", reader)
                }
                1 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent insulins key is reported only here, after the object has been closed. Memo
        // stays null whether it was absent or sent as null.
        return FavoriteInsulinRecordResponse(
            insulins ?: throw Util.missingProperty("insulins", "insulins", reader),
            memo
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteInsulinRecordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("insulins")
        listOfInsulinResponseDetailAdapter.toJson(writer, value_.insulins)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.endObject()
    }

    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("FavoriteInsulinRecordResponse").append(')')
    }
}
