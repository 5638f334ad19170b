/*
 * Converts between JSON objects and DailyMealAnalysisDto with Moshi, using delegate adapters built
 * once from the Moshi passed in. fromJson maps each key through a fixed options table into local
 * variables, skips unknown keys and builds the DTO only after the closing brace. Only currentEndAt
 * and date are required; the other five fields may be absent or null. The three nested objects are
 * parsed whole by Moshi's adapters for their types, and toJson writes all seven keys in options
 * order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DailyMealAnalysisDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DailyMealAnalysisDto>() {
  /**
   * Positions 0 to 6 here are the branch numbers in fromJson, so these names must stay aligned
   * with that when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentEndAt", "nextEndAt",
      "prevEndAt", "date", "nutritionAnalysis", "glucoseChart", "dailyRecord")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentEndAt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextEndAt")

  /**
   * Inner parsing is left to whatever adapter Moshi supplies for NutritionAnalysisDto; fromJson
   * stores its null result rather than throwing.
   */
  private val nullableNutritionAnalysisDtoAdapter: JsonAdapter<NutritionAnalysisDto?> =
      moshi.adapter(NutritionAnalysisDto::class.java, emptySet(), "nutritionAnalysis")

  private val nullableGlucoseChartDtoAdapter: JsonAdapter<GlucoseChartDto?> =
      moshi.adapter(GlucoseChartDto::class.java, emptySet(), "glucoseChart")

  private val nullableDailyRecordDtoAdapter: JsonAdapter<DailyRecordDto?> =
      moshi.adapter(DailyRecordDto::class.java, emptySet(), "dailyRecord")

  /**
   * A required key that is present with a JSON null fails at once with unexpectedNull; a required
   * key that is never seen fails with missingProperty after the object closes.
   */
  override fun fromJson(reader: JsonReader): DailyMealAnalysisDto {
    var currentEndAt: String? = null
    var nextEndAt: String? = null
    var prevEndAt: String? = null
    var date: String? = null
    var nutritionAnalysis: NutritionAnalysisDto? = null
    var glucoseChart: GlucoseChartDto? = null
    var dailyRecord: DailyRecordDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentEndAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentEndAt",
            "currentEndAt", reader)
        1 -> nextEndAt = nullableStringAdapter.fromJson(reader)
        2 -> prevEndAt = nullableStringAdapter.fromJson(reader)
        3 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        // The three nested results have no null check, so {"currentEndAt":"a","date":"b"} alone
        // yields a DTO with nutritionAnalysis, glucoseChart and dailyRecord all null.
        4 -> nutritionAnalysis = nullableNutritionAnalysisDtoAdapter.fromJson(reader)
        5 -> glucoseChart = nullableGlucoseChartDtoAdapter.fromJson(reader)
        6 -> dailyRecord = nullableDailyRecordDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed first, so the reader is past the brace before the required-field checks
    // can throw.
    reader.endObject()
    return DailyMealAnalysisDto(
        currentEndAt = currentEndAt ?: throw Util.missingProperty("currentEndAt", "currentEndAt",
            reader),
        nextEndAt = nextEndAt,
        prevEndAt = prevEndAt,
        date = date ?: throw Util.missingProperty("date", "date", reader),
        nutritionAnalysis = nutritionAnalysis,
        glucoseChart = glucoseChart,
        dailyRecord = dailyRecord
    )
  }

  /**
   * Every key is always emitted; for null nested values, whether the key appears depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DailyMealAnalysisDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentEndAt")
    stringAdapter.toJson(writer, value_.currentEndAt)
    writer.name("nextEndAt")
    nullableStringAdapter.toJson(writer, value_.nextEndAt)
    writer.name("prevEndAt")
    nullableStringAdapter.toJson(writer, value_.prevEndAt)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("nutritionAnalysis")
    nullableNutritionAnalysisDtoAdapter.toJson(writer, value_.nutritionAnalysis)
    writer.name("glucoseChart")
    nullableGlucoseChartDtoAdapter.toJson(writer, value_.glucoseChart)
    writer.name("dailyRecord")
    nullableDailyRecordDtoAdapter.toJson(writer, value_.dailyRecord)
    writer.endObject()
  }

  /**
   * A capacity of 42 equals the length of GeneratedJsonAdapter(DailyMealAnalysisDto), which is 21
   * + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DailyMealAnalysisDto").append(')') }
}
