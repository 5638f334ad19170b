/*
 * Converts MealRecommendDetailDto to and from JSON with Moshi's streaming reader and writer. Each
 * value is read or written by a delegate adapter fetched once from the Moshi instance. Field names
 * are matched by index against one prebuilt options table. While reading, values collect in local
 * nullable variables before the DTO is built, and a null or absent id, name or recommendation is
 * rejected. Writing emits the seven names in declaration order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MealRecommendDetailDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MealRecommendDetailDto>() {
  /**
   * Each index in this table is a case in fromJson's when, so adding or reordering a name means
   * updating both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "recordCount",
      "deviceCompanyName", "recommendation", "glucoseAnalysis", "nutritionAnalysis")

  /**
   * The primitive long type works because id is non-null; the trailing argument is the property
   * name used in error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * javaObjectType gives the boxed Integer adapter, so a JSON null can become a null recordCount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "recordCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceCompanyName")

  private val recommendationAdapter: JsonAdapter<Recommendation> =
      moshi.adapter(Recommendation::class.java, emptySet(), "recommendation")

  private val nullableGlucoseAnalysisAdapter: JsonAdapter<GlucoseAnalysis?> =
      moshi.adapter(GlucoseAnalysis::class.java,
      emptySet(), "glucoseAnalysis")

  private val nullableNutritionAnalysisAdapter: JsonAdapter<NutritionAnalysis?> =
      moshi.adapter(NutritionAnalysis::class.java, emptySet(), "nutritionAnalysis")

  override fun fromJson(reader: JsonReader): MealRecommendDetailDto {
    // Starting every local at null lets the code tell a missing key apart once the loop ends;
    // optional fields pass null straight through.
    var id: Long? = null
    var name: String? = null
    var recordCount: Int? = null
    var deviceCompanyName: String? = null
    var recommendation: Recommendation? = null
    var glucoseAnalysis: GlucoseAnalysis? = null
    var nutritionAnalysis: NutritionAnalysis? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index from options, or -1 for any other name, such as
      // "extra" in {"id":1,"extra":2}.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while an absent key fails later
        // when the DTO is built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> recordCount = nullableIntAdapter.fromJson(reader)
        3 -> deviceCompanyName = nullableStringAdapter.fromJson(reader)
        4 -> recommendation = recommendationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendation",
            "recommendation", reader)
        5 -> glucoseAnalysis = nullableGlucoseAnalysisAdapter.fromJson(reader)
        6 -> nutritionAnalysis = nullableNutritionAnalysisAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in order id, name, recommendation; for example
    // {"id":1,"recommendation":{}} throws missingProperty for name.
    return MealRecommendDetailDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        recordCount = recordCount,
        deviceCompanyName = deviceCompanyName,
        recommendation = recommendation ?: throw Util.missingProperty("recommendation",
            "recommendation", reader),
        glucoseAnalysis = glucoseAnalysis,
        nutritionAnalysis = nutritionAnalysis
    )
  }

  override fun toJson(writer: JsonWriter, value_: MealRecommendDetailDto?) {
    // A null top-level value is refused; the message points callers to nullSafe() when nullable
    // output is wanted.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("recordCount")
    nullableIntAdapter.toJson(writer, value_.recordCount)
    writer.name("deviceCompanyName")
    nullableStringAdapter.toJson(writer, value_.deviceCompanyName)
    writer.name("recommendation")
    recommendationAdapter.toJson(writer, value_.recommendation)
    writer.name("glucoseAnalysis")
    nullableGlucoseAnalysisAdapter.toJson(writer, value_.glucoseAnalysis)
    writer.name("nutritionAnalysis")
    nullableNutritionAnalysisAdapter.toJson(writer, value_.nutritionAnalysis)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MealRecommendDetailDto").append(')')
    }
}
