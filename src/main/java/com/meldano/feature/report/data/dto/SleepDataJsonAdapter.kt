/*
 * Maps SleepData to and from a JSON object whose keys title, standard and values are all required
 * and non-null. fromJson reads keys in any order through the options table and hands each value to
 * an adapter from the Moshi instance. This includes a list adapter built for DetailAnalysisValue
 * elements. Unknown keys are skipped. After endObject it throws for any required key that never
 * appeared. toJson writes the three keys in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * SleepData에 대한 Moshi JSON 어댑터입니다.
 */
class SleepDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SleepData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "standard", "values")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "standard")

    /**
     * Types.newParameterizedType keeps the element type, so each array element is read as a
     * DetailAnalysisValue rather than as a raw map.
     */
    private val listOfDetailAnalysisValueAdapter: JsonAdapter<List<DetailAnalysisValue>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DetailAnalysisValue::class.java),
            emptySet(),
            "values"
        )

    override fun fromJson(reader: JsonReader): SleepData {
        var title: String? = null
        // standard is held as a nullable Float so that null can mean "not seen yet" until the
        // check after endObject.
        var standard: Float? = null
        var values: List<DetailAnalysisValue>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> standard = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("standard", "standard", reader)
                // "values": [] is accepted as an empty list; only a JSON null or a missing key
                // fails.
                2 -> values = listOfDetailAnalysisValueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For input {"title":"a","values":[]} the loop finishes normally, then missingProperty is
        // thrown for standard.
        return SleepData(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            standard = standard ?: throw Util.missingProperty("standard", "standard", reader),
            values = values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SleepData?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("standard")
        floatAdapter.toJson(writer, value_.standard)
        writer.name("values")
        listOfDetailAnalysisValueAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SleepData)"
}
