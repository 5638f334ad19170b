/*
 * Reads and writes DailyStepsDto as a JSON object with the keys todayWalkingStepCount and
 * dailyWalkingStepCounts. The single entry and the nested list go to adapters that are built once
 * from the Moshi instance. fromJson walks the object, dispatches on the options index, skips
 * unknown keys and requires both fields. toJson writes both fields in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DailyStepsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DailyStepsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("todayWalkingStepCount",
      "dailyWalkingStepCounts")

  private val dailyWalkingStepCountAdapter: JsonAdapter<DailyWalkingStepCount> =
      moshi.adapter(DailyWalkingStepCount::class.java, emptySet(), "todayWalkingStepCount")

  /**
   * The full List<List<DailyWalkingStepCount>> type is built through Types so Moshi can resolve
   * the element type at runtime, which erasure would hide if only List::class.java were passed.
   */
  private val listOfListOfDailyWalkingStepCountAdapter: JsonAdapter<List<List<DailyWalkingStepCount>>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, DailyWalkingStepCount::class.java)), emptySet(),
      "dailyWalkingStepCounts")

  override fun fromJson(reader: JsonReader): DailyStepsDto {
    var todayWalkingStepCount: DailyWalkingStepCount? = null
    var dailyWalkingStepCounts: List<List<DailyWalkingStepCount>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both fields are required: an explicit null throws unexpectedNull here, and an absent key
        // throws missingProperty after endObject.
        0 -> todayWalkingStepCount = dailyWalkingStepCountAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("todayWalkingStepCount", "todayWalkingStepCount", reader)
        1 -> dailyWalkingStepCounts = listOfListOfDailyWalkingStepCountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dailyWalkingStepCounts", "dailyWalkingStepCounts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DailyStepsDto(
        todayWalkingStepCount = todayWalkingStepCount ?: throw
            Util.missingProperty("todayWalkingStepCount", "todayWalkingStepCount", reader),
        dailyWalkingStepCounts = dailyWalkingStepCounts ?: throw
            Util.missingProperty("dailyWalkingStepCounts", "dailyWalkingStepCounts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DailyStepsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("todayWalkingStepCount")
    dailyWalkingStepCountAdapter.toJson(writer, value_.todayWalkingStepCount)
    writer.name("dailyWalkingStepCounts")
    listOfListOfDailyWalkingStepCountAdapter.toJson(writer, value_.dailyWalkingStepCounts)
    writer.endObject()
  }

  /**
   * The capacity 35 is 21 + 13 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("DailyStepsDto")
      append(')')
    }
}
