/*
 * Converts StyledAnalysisInfo to and from a JSON object with the keys value and trend, passing
 * each field to an adapter fetched from the Moshi instance given at construction. fromJson matches
 * names by their position in options and skips unknown keys. It throws when value is null or
 * absent, while trend may be null or missing. toJson accepts only a non-null instance and writes
 * both keys in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StyledAnalysisInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StyledAnalysisInfo>() {
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "trend")

    private val styledStringAdapter: JsonAdapter<StyledString> =
        moshi.adapter(StyledString::class.java, emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "trend")

    override fun toString(): String = "GeneratedJsonAdapter(StyledAnalysisInfo)"

    override fun fromJson(reader: JsonReader): StyledAnalysisInfo {
        var value: StyledString? = null
        var trend: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = styledStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                1 -> trend = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields do not
                    // make the read fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return StyledAnalysisInfo(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            trend = trend,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StyledAnalysisInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("value")
        styledStringAdapter.toJson(writer, value_.value)
        writer.name("trend")
        nullableStringAdapter.toJson(writer, value_.trend)
        writer.endObject()
    }
}
