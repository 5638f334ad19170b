/*
 * Converts DailyRecordDto to and from a JSON object with the keys "title" and
 * "mealAnalysisDetails". Each field is handled by an adapter obtained from the Moshi instance
 * passed in. fromJson reads the object's keys in any order and checks them against the options
 * table. It builds the DTO only after endObject, so both fields must be present and non-null.
 * toJson writes the two keys in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DailyRecordDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DailyRecordDto>() {

    /**
     * selectName returns the position in this list: 0 for title, 1 for mealAnalysisDetails, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mealAnalysisDetails")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfMealAnalysisAdapter: JsonAdapter<List<MealAnalysis>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MealAnalysis::class.java),
        emptySet(),
        "mealAnalysisDetails"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DailyRecordDto" + ")"
    }

    override fun fromJson(reader: JsonReader): DailyRecordDto {
        reader.beginObject()
        var title: String? = null
        var mealAnalysisDetails: List<MealAnalysis>? = null
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key is caught later by
                // missingProperty. A repeated key overwrites the earlier value.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> mealAnalysisDetails = listOfMealAnalysisAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mealAnalysisDetails",
                    "mealAnalysisDetails",
                    reader
                )
                -1 -> {
                    // Unknown keys, such as "extra" in {"title":"x","extra":1}, are dropped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyRecordDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            mealAnalysisDetails = mealAnalysisDetails ?: throw Util.missingProperty("mealAnalysisDetails", "mealAnalysisDetails", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DailyRecordDto?) {
        // Null is rejected here, so callers that need null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("mealAnalysisDetails")
        listOfMealAnalysisAdapter.toJson(writer, value.mealAnalysisDetails)
        writer.endObject()
    }
}
