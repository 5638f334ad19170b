/*
 * Reads and writes one Tir entry: five optional float band values and a required LocalDate.
 * Parsing follows the same pattern as the TirDto adapter, with unknown keys skipped and the date
 * checked for null and for absence. Writing always emits all six keys in a fixed order. The
 * supplied Moshi must have a LocalDate adapter registered, or the lookup in the constructor fails.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class TirJsonAdapter(moshi: Moshi) : JsonAdapter<Tir>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeInVeryHigh", "timeInHigh",
      "timeInTargetRange", "timeInLow", "timeInVeryLow",
      "date")

  /**
   * Asking for the boxed Float type gives an adapter that passes JSON null through as null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "timeInVeryHigh")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  override fun fromJson(reader: JsonReader): Tir {
    reader.beginObject()
    var timeInVeryHigh: Float? = null
    var timeInHigh: Float? = null
    var timeInTargetRange: Float? = null
    var timeInLow: Float? = null
    var timeInVeryLow: Float? = null
    var date: LocalDate? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Each band may be null or absent, and both cases yield null in Tir.
        0 -> timeInVeryHigh = nullableFloatAdapter.fromJson(reader)
        1 -> timeInHigh = nullableFloatAdapter.fromJson(reader)
        2 -> timeInTargetRange = nullableFloatAdapter.fromJson(reader)
        3 -> timeInLow = nullableFloatAdapter.fromJson(reader)
        4 -> timeInVeryLow = nullableFloatAdapter.fromJson(reader)
        // The date is the only required field, so a JSON null fails here.
        5 -> date = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
      }
    }
    reader.endObject()
    // An entry without a date key fails here, even when all five bands are present.
    return Tir(
        timeInVeryHigh = timeInVeryHigh,
        timeInHigh = timeInHigh,
        timeInTargetRange = timeInTargetRange,
        timeInLow = timeInLow,
        timeInVeryLow = timeInVeryLow,
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Tir?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeInVeryHigh")
    nullableFloatAdapter.toJson(writer, value_.timeInVeryHigh)
    writer.name("timeInHigh")
    nullableFloatAdapter.toJson(writer, value_.timeInHigh)
    writer.name("timeInTargetRange")
    nullableFloatAdapter.toJson(writer, value_.timeInTargetRange)
    writer.name("timeInLow")
    nullableFloatAdapter.toJson(writer, value_.timeInLow)
    writer.name("timeInVeryLow")
    // Null bands are handed to the adapter, so the writer's serializeNulls setting decides whether
    // they appear.
    nullableFloatAdapter.toJson(writer, value_.timeInVeryLow)
    writer.name("date")
    localDateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * The capacity of 25 equals the text length: 21 for the prefix, 3 for Tir and 1 for the bracket.
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tir").append(')') }
}
