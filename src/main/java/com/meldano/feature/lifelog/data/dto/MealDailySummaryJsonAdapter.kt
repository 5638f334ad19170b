/*
 * Converts MealDailySummary to and from a JSON object with the keys mealGroupType and count, using
 * a string adapter and a primitive int adapter. Keys may arrive in any order, and unknown ones are
 * skipped. Both keys are required, and a null for either one throws.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MealDailySummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MealDailySummary>() {
  /**
   * Branch 0 of fromJson matches mealGroupType and branch 1 matches count, following this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mealGroupType", "count")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mealGroupType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  public override fun fromJson(reader: JsonReader): MealDailySummary {
    var mealGroupType: String? = null
    // Boxed and nullable so that an absent count can be told apart from a count of zero.
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mealGroupType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mealGroupType",
            "mealGroupType", reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty checks run only after the whole object has been consumed, so the first
    // absent key in parameter order is the one reported.
    return MealDailySummary(
        mealGroupType = mealGroupType ?: throw Util.missingProperty("mealGroupType", "mealGroupType",
            reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MealDailySummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mealGroupType")
    stringAdapter.toJson(writer, value_.mealGroupType)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  /**
   * Capacity 38 is exactly 21 prefix characters, 16 of the class name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MealDailySummary").append(')') }
}
