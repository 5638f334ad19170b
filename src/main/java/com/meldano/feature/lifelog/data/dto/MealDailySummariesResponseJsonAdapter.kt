/*
 * Reads and writes MealDailySummariesResponse as a JSON object with a single mealDailySummaries
 * key. That key's value goes to a list adapter, which in turn handles each MealDailySummary
 * element. Unknown keys are skipped when reading, and a null or absent list throws.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MealDailySummariesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MealDailySummariesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mealDailySummaries")

  /**
   * The parameterized type asks Moshi for an adapter of List<MealDailySummary> rather than a raw
   * List, so the elements are decoded as MealDailySummary.
   */
  private val listOfMealDailySummaryAdapter: JsonAdapter<List<MealDailySummary>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MealDailySummary::class.java),
      emptySet(), "mealDailySummaries")

  public override fun fromJson(reader: JsonReader): MealDailySummariesResponse {
    var mealDailySummaries: List<MealDailySummary>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps only the last list read.
        0 -> mealDailySummaries = listOfMealDailySummaryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mealDailySummaries", "mealDailySummaries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MealDailySummariesResponse(
        mealDailySummaries = mealDailySummaries ?: throw
            Util.missingProperty("mealDailySummaries", "mealDailySummaries", reader)
    )
  }

  /**
   * Null input throws, so callers writing optional values must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: MealDailySummariesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mealDailySummaries")
    listOfMealDailySummaryAdapter.toJson(writer, value_.mealDailySummaries)
    writer.endObject()
  }

  /**
   * Capacity 48 fits the result exactly: 21 characters of prefix, 26 of the class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MealDailySummariesResponse").append(')') }
}
