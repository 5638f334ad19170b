/*
 * Reads and writes BeforeExerciseNudging as a JSON object with message and glucoseValue keys, and
 * passes each value to the nested adapter that Moshi supplies. Both fields start null and stay
 * null when their key is missing. Unknown keys are skipped. Writing names the keys in a fixed
 * order, message before glucoseValue.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BeforeExerciseNudgingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeforeExerciseNudging>() {
  /**
   * The option order sets the selectName indices: message is 0 and glucoseValue is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "glucoseValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  private val nullableOptionalGlucoseValueAdapter: JsonAdapter<OptionalGlucoseValue?> =
      moshi.adapter<OptionalGlucoseValue?>(OptionalGlucoseValue::class.java, emptySet(),
      "glucoseValue")

  override fun fromJson(reader: JsonReader): BeforeExerciseNudging {
    var message: String? = null
    var glucoseValue: OptionalGlucoseValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> glucoseValue = nullableOptionalGlucoseValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace so the reader is left at the next token for the caller.
    reader.endObject()
    return BeforeExerciseNudging(
        message = message,
        glucoseValue = glucoseValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeforeExerciseNudging?) {
    // Null input is refused here; nullSafe() is the way to write a null nudging object.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("glucoseValue")
    nullableOptionalGlucoseValueAdapter.toJson(writer, value_.glucoseValue)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BeforeExerciseNudging").append(')')
  }
}
