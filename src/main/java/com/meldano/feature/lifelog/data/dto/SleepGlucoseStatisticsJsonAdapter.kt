/*
 * Converts a SleepGlucoseStatistics to and from a JSON object with three nullable fields, each
 * read and written through a nested adapter obtained once from the given Moshi. Reading matches
 * keys by index against one options table, while writing emits the same three names in a fixed
 * order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SleepGlucoseStatisticsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SleepGlucoseStatistics>() {
  /**
   * The position of each name here is the index selectName returns, so this order must stay
   * aligned with the branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duringSleepAnalysis",
      "wakeUpAfterAnalysis", "message")

  private val nullableDuringSleepAnalysisAdapter: JsonAdapter<DuringSleepAnalysis?> =
      moshi.adapter(DuringSleepAnalysis::class.java, emptySet(), "duringSleepAnalysis")

  private val nullableWakeUpAfterAnalysisAdapter: JsonAdapter<WakeUpAfterAnalysis?> =
      moshi.adapter(WakeUpAfterAnalysis::class.java, emptySet(), "wakeUpAfterAnalysis")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): SleepGlucoseStatistics {
    // Keys missing from the input leave these values null, and a repeated key keeps its last
    // value.
    var duringSleepAnalysis: DuringSleepAnalysis? = null
    var wakeUpAfterAnalysis: WakeUpAfterAnalysis? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> duringSleepAnalysis = nullableDuringSleepAnalysisAdapter.fromJson(reader)
        1 -> wakeUpAfterAnalysis = nullableWakeUpAfterAnalysisAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields all three properties null.
    return SleepGlucoseStatistics(
      duringSleepAnalysis = duringSleepAnalysis,
      wakeUpAfterAnalysis = wakeUpAfterAnalysis,
      message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: SleepGlucoseStatistics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three names are written even when a value is null, and whether those null pairs appear
    // in the output depends on the writer's serializeNulls setting.
    writer.name("duringSleepAnalysis")
    nullableDuringSleepAnalysisAdapter.toJson(writer, value_.duringSleepAnalysis)
    writer.name("wakeUpAfterAnalysis")
    nullableWakeUpAfterAnalysisAdapter.toJson(writer, value_.wakeUpAfterAnalysis)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SleepGlucoseStatistics").append(')') }
}
