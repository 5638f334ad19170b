/*
 * Reads and writes a TermsDto as a JSON object with a single terms key, delegating the array
 * itself to a List<String> adapter from Moshi. Other keys are skipped, and a missing or null terms
 * value makes the read fail.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TermsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("terms")
    /**
     * The parameterized type carries the element type, so Moshi returns an adapter for a list of
     * strings rather than for a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "terms")

    override fun fromJson(reader: JsonReader): TermsDto {
        var terms: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only a null for the whole list is rejected here; how null elements inside the
                // array are treated is left to the list adapter.
                0 -> terms = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
                        "terms", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TermsDto(
            terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TermsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terms")
        listOfStringAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length: 21 prefix characters, 8 for TermsDto and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("TermsDto").append(')')
        }
}
