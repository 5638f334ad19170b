/*
 * Converts WeightDto to and from JSON, pairing each of its eight constructor parameters with a key
 * of the same name. fromJson reads keys in any order into nullable locals. It rejects null or
 * absence only for currentEndAt, date and averageCharts, and leaves the other five null when they
 * are missing. Nested values are handed to adapters that are fetched from the Moshi instance when
 * this adapter is built, so each nested type is read by whatever adapter Moshi holds for it.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeightDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WeightDto>() {
    /**
     * The order of these names fixes the indexes 0 to 7 that fromJson branches on, so this list
     * and the when branches must change together.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "currentEndAt",
                    "nextEndAt",
                    "prevEndAt",
                    "date",
                    "averageCharts",
                    "meanWeightGlucose",
                    "weightAnalysisMessageBox",
                    "bodyCompositionAndGlucoseAnalysisMessageBox"
            )

    /**
     * This adapter and nullableStringAdapter both come from String::class.java. Which strings are
     * required is enforced by the null checks in fromJson, not by the adapters themselves.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "currentEndAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nextEndAt")

    /**
     * The parameterized List type lets Moshi pick an adapter for the element type WeightChartData,
     * which each chart in averageCharts then goes through.
     */
    private val listOfWeightChartDataAdapter: JsonAdapter<List<WeightChartData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WeightChartData::class.java),
                    emptySet(), "averageCharts")

    private val nullableMeanWeightGlucoseAdapter: JsonAdapter<MeanWeightGlucose?> =
            moshi.adapter(MeanWeightGlucose::class.java, emptySet(),
                    "meanWeightGlucose")

    private val nullableAnalysisMessageBoxAdapter: JsonAdapter<AnalysisMessageBox?> =
            moshi.adapter(AnalysisMessageBox::class.java, emptySet(),
                    "weightAnalysisMessageBox")

    private val nullableMessageAdapter: JsonAdapter<Message?> =
            moshi.adapter(Message::class.java, emptySet(), "bodyCompositionAndGlucoseAnalysisMessageBox")

    override fun fromJson(reader: JsonReader): WeightDto {
        var currentEndAt: String? = null
        var nextEndAt: String? = null
        var prevEndAt: String? = null
        var date: String? = null
        var averageCharts: List<WeightChartData>? = null
        var meanWeightGlucose: MeanWeightGlucose? = null
        var weightAnalysisMessageBox: AnalysisMessageBox? = null
        var bodyCompositionAndGlucoseAnalysisMessageBox: Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails right away, and the error names that key.
                0 -> currentEndAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentEndAt",
                                "currentEndAt", reader)
                // Optional keys store whatever the adapter returns, null included, so an explicit
                // null and an absent key give the same result.
                1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
                2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
                3 -> date =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                                reader)
                4 -> averageCharts =
                        listOfWeightChartDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "averageCharts", "averageCharts", reader)
                5 -> meanWeightGlucose = nullableMeanWeightGlucoseAdapter.fromJson(reader)
                6 -> weightAnalysisMessageBox = nullableAnalysisMessageBoxAdapter.fromJson(reader)
                7 -> bodyCompositionAndGlucoseAnalysisMessageBox = nullableMessageAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key has both its name and its value consumed, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that are missing are reported only here, after the closing brace. For
        // example, input with date and averageCharts but no currentEndAt throws for currentEndAt,
        // which is checked first.
        return WeightDto(
            currentEndAt ?: throw Util.missingProperty("currentEndAt", "currentEndAt", reader),
            nextEndAt,
            prevEndAt,
            date ?: throw Util.missingProperty("date", "date", reader),
            averageCharts ?: throw Util.missingProperty("averageCharts", "averageCharts", reader),
            meanWeightGlucose,
            weightAnalysisMessageBox,
            bodyCompositionAndGlucoseAnalysisMessageBox
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value_: WeightDto?
    ) {
        if (value_ == null) {
            // Only a non-null WeightDto can be written; a caller that needs null output must wrap
            // this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order whatever order they were read in, so a round trip
        // can reorder the keys in the JSON text.
        writer.beginObject()
        writer.name("currentEndAt")
        stringAdapter.toJson(writer, value_.currentEndAt)
        writer.name("nextEndAt")
        nullableStringAdapter.toJson(writer, value_.nextEndAt)
        writer.name("prevEndAt")
        nullableStringAdapter.toJson(writer, value_.prevEndAt)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("averageCharts")
        listOfWeightChartDataAdapter.toJson(writer, value_.averageCharts)
        writer.name("meanWeightGlucose")
        nullableMeanWeightGlucoseAdapter.toJson(writer, value_.meanWeightGlucose)
        writer.name("weightAnalysisMessageBox")
        nullableAnalysisMessageBoxAdapter.toJson(writer, value_.weightAnalysisMessageBox)
        writer.name("bodyCompositionAndGlucoseAnalysisMessageBox")
        nullableMessageAdapter.toJson(writer,
                value_.bodyCompositionAndGlucoseAnalysisMessageBox)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(31).append("GeneratedJsonAdapter(").append("WeightDto")
            .append(')').toString()
}
