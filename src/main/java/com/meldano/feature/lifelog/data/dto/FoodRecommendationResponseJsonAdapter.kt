/*
 * Converts FoodRecommendationResponse to and from JSON with Moshi. Only foodId is required and
 * must be non-null. recommendationType and priorityScore may be absent or null. fromJson reads
 * each key into a local variable by its index and builds the response after endObject. toJson
 * writes all three keys, passing null values to the nullable adapters.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class FoodRecommendationResponseJsonAdapter : JsonAdapter<
 * FoodRecommendationResponse>
 * ```
 */
public class FoodRecommendationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoodRecommendationResponse>() {
  /**
   * The index order here matches the branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("foodId", "recommendationType", "priorityScore")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "foodId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "recommendationType")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can be read as a Kotlin
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "priorityScore")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FoodRecommendationResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): FoodRecommendationResponse {
    var foodId: Long? = null
    var recommendationType: String? = null
    var priorityScore: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null for foodId is rejected at once, even though the other two fields
            // accept null.
            foodId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foodId", "foodId",
                reader)
        }
        // A null value and an absent key both leave the property null without an error.
        1 -> recommendationType = nullableStringAdapter.fromJson(reader)
        2 -> priorityScore = nullableIntAdapter.fromJson(reader)
        -1 -> {
            // An unknown key and its value are skipped.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"foodId":7} gives FoodRecommendationResponse(7, null, null), while {} throws
    // missingProperty for foodId.
    return FoodRecommendationResponse(
        foodId = foodId ?: throw Util.missingProperty("foodId", "foodId", reader),
        recommendationType = recommendationType,
        priorityScore = priorityScore
    )
  }

  override fun toJson(writer: JsonWriter, value_: FoodRecommendationResponse?) {
    // A null response cannot be written directly; the adapter must be wrapped with nullSafe()
    // first.
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("foodId")
    longAdapter.toJson(writer, value_.foodId)
    writer.name("recommendationType")
    nullableStringAdapter.toJson(writer, value_.recommendationType)
    writer.name("priorityScore")
    nullableIntAdapter.toJson(writer, value_.priorityScore)
    writer.endObject()
  }
}
