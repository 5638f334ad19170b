/*
 * Converts between SleepDetailResponse and a JSON object with "pghdSleepDetailResponse" and
 * "sleepGlucoseStatistics" keys. Each nested object is handled by an adapter obtained from the
 * same Moshi instance. The record is required, so an explicit null or a missing key both throw.
 * The statistics are nullable, so a JSON null or an absent key both leave the field null. toJson
 * writes both keys in a fixed order.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SleepDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SleepDetailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pghdSleepDetailResponse",
      "sleepGlucoseStatistics")

  private val recordSleepResponseAdapter: JsonAdapter<RecordSleepResponse> =
      moshi.adapter(RecordSleepResponse::class.java, emptySet(), "pghdSleepDetailResponse")

  /**
   * Typed as nullable, so its result can be stored without the null check that the record field
   * needs.
   */
  private val nullableSleepGlucoseStatisticsAdapter: JsonAdapter<SleepGlucoseStatistics?> =
      moshi.adapter(SleepGlucoseStatistics::class.java, emptySet(), "sleepGlucoseStatistics")

  override fun fromJson(reader: JsonReader): SleepDetailResponse {
    var pghdSleepDetailResponse: RecordSleepResponse? = null
    var sleepGlucoseStatistics: SleepGlucoseStatistics? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pghdSleepDetailResponse = recordSleepResponseAdapter.fromJson(reader)
          if (pghdSleepDetailResponse == null) {
            throw Util.unexpectedNull("pghdSleepDetailResponse", "pghdSleepDetailResponse", reader)
          }
        }
        // Unlike branch 0, no null check here; a JSON null simply keeps the field null, and the
        // constructor accepts it.
        1 -> sleepGlucoseStatistics = nullableSleepGlucoseStatisticsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Only the record can be missing at this point; the statistics pass through as null when their
    // key never appeared.
    return SleepDetailResponse(
        pghdSleepDetailResponse = pghdSleepDetailResponse ?:
            throw Util.missingProperty("pghdSleepDetailResponse", "pghdSleepDetailResponse",
                reader),
        sleepGlucoseStatistics = sleepGlucoseStatistics
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SleepDetailResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pghdSleepDetailResponse")
    recordSleepResponseAdapter.toJson(writer, value.pghdSleepDetailResponse)
    writer.name("sleepGlucoseStatistics")
    // The key is written even when the statistics value is null, so the output always has both
    // keys.
    nullableSleepGlucoseStatisticsAdapter.toJson(writer, value.sleepGlucoseStatistics)
    writer.endObject()
  }

  /**
   * 41 = 21 for "GeneratedJsonAdapter(" + 19 for "SleepDetailResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SleepDetailResponse").append(')') }
}
