/*
 * Converts NutritionAnalysisDto to and from JSON by passing each field to an adapter obtained from
 * Moshi once, when this adapter is constructed. fromJson matches keys against a fixed option list
 * and stores the values in locals. After endObject it builds the DTO, requiring title,
 * recommendedAmount and totalNutrition and leaving the three message fields null when they are
 * absent. toJson writes all six names in declaration order.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NutritionAnalysisDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<NutritionAnalysisDto>() {
    /**
     * The position of each name is its branch number in fromJson, so reordering this list without
     * the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "recommendedAmount",
          "totalNutrition", "kcalMessage", "goodNutritionMessage", "badNutritionMessage")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet(), "recommendedAmount")

    private val nutritionAdapter: JsonAdapter<Nutrition> =
            moshi.adapter(Nutrition::class.java, emptySet(), "totalNutrition")

    private val nullableStyledStringAdapter: JsonAdapter<StyledString?> =
            moshi.adapter(StyledString::class.java, emptySet(), "kcalMessage")

    /**
     * One instance serves both goodNutritionMessage and badNutritionMessage, which share the type
     * List<StyledString>?.
     */
    private val nullableListOfStyledStringAdapter: JsonAdapter<List<StyledString>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StyledString::class.java),
          emptySet(), "goodNutritionMessage")

    @Suppress("DEPRECATION_ERROR", "NON_EXHAUSTIVE_WHEN")
    override fun fromJson(reader: com.squareup.moshi.JsonReader): NutritionAnalysisDto {
        var _reader_reader = reader
        var title: String? = null
        var recommendedAmount: Float? = null
        var totalNutrition: Nutrition? = null
        var kcalMessage: StyledString? = null
        var goodNutritionMessage: List<StyledString>? = null
        var badNutritionMessage: List<StyledString>? = null
        _reader_reader.beginObject()
        while (_reader_reader.hasNext()) {
            when (_reader_reader.selectName(options)) {
                // Required fields throw on an explicit JSON null here, while a missing key is
                // caught later when the DTO is built.
                0 -> title = stringAdapter.fromJson(_reader_reader) ?: throw Util.unexpectedNull("title", "title", _reader_reader)
                1 -> recommendedAmount = floatAdapter.fromJson(_reader_reader) ?: throw Util.unexpectedNull("recommendedAmount", "recommendedAmount", _reader_reader)
                2 -> totalNutrition = nutritionAdapter.fromJson(_reader_reader) ?: throw Util.unexpectedNull("totalNutrition", "totalNutrition", _reader_reader)
                // Optional fields take whatever the adapter returns, so a JSON null and a missing
                // key both leave the value null.
                3 -> kcalMessage = nullableStyledStringAdapter.fromJson(_reader_reader)
                4 -> goodNutritionMessage = nullableListOfStyledStringAdapter.fromJson(_reader_reader)
                5 -> badNutritionMessage = nullableListOfStyledStringAdapter.fromJson(_reader_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader_reader.skipName()
                    _reader_reader.skipValue()
                }
            }
        }
        _reader_reader.endObject()
        // For example, an object with only title and totalNutrition fails here on
        // recommendedAmount, after its whole body has been read.
        return NutritionAnalysisDto(
      title = title ?: throw Util.missingProperty("title", "title", _reader_reader),
      recommendedAmount = recommendedAmount ?: throw Util.missingProperty("recommendedAmount", "recommendedAmount", _reader_reader),
      totalNutrition = totalNutrition ?: throw Util.missingProperty("totalNutrition", "totalNutrition", _reader_reader),
      kcalMessage = kcalMessage,
      goodNutritionMessage = goodNutritionMessage,
      badNutritionMessage = badNutritionMessage
    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: NutritionAnalysisDto?) {
        if (value == null) {
            // Nullable values must go through a nullSafe wrapper, which handles null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("recommendedAmount")
        floatAdapter.toJson(writer, value.recommendedAmount)
        writer.name("totalNutrition")
        nutritionAdapter.toJson(writer, value.totalNutrition)
        // The names of the three optional fields are written even when the value is null, and the
        // value itself is left to the delegate adapter.
        writer.name("kcalMessage")
        nullableStyledStringAdapter.toJson(writer, value.kcalMessage)
        writer.name("goodNutritionMessage")
        nullableListOfStyledStringAdapter.toJson(writer, value.goodNutritionMessage)
        writer.name("badNutritionMessage")
        nullableListOfStyledStringAdapter.toJson(writer, value.badNutritionMessage)
        writer.endObject()
    }

    /**
     * 42 is the exact length: 21 for the prefix, 20 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NutritionAnalysisDto").append(')')
    }
}
