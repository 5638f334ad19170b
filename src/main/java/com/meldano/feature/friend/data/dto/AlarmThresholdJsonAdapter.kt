/*
 * Converts an AlarmThreshold to and from a JSON object with three keys. The GlucoseValue adapter
 * obtained from Moshi parses and writes each value. fromJson skips unknown keys and requires all
 * three known ones. toJson writes them in a fixed order.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmThresholdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AlarmThreshold>() {
  /**
   * Each name's position must match its branch in fromJson: 0 is high, 1 is low, 2 is too low.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("highGlucoseValue",
      "lowGlucoseValue", "tooLowGlucoseValue")

  /**
   * One adapter is shared because all three fields have the same type and no qualifier
   * annotations.
   */
  private val glucoseValueAdapter: JsonAdapter<GlucoseValue> = moshi.adapter(GlucoseValue::class.java,
      emptySet(), "highGlucoseValue")

  /**
   * The capacity 36 matches the result: 21 characters, then 14 for AlarmThreshold, then 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AlarmThreshold").append(')') }

  override fun fromJson(reader: JsonReader): AlarmThreshold {
    var highGlucoseValue: GlucoseValue? = null
    var lowGlucoseValue: GlucoseValue? = null
    var tooLowGlucoseValue: GlucoseValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; a JSON null throws immediately.
      when (reader.selectName(options)) {
        0 -> highGlucoseValue = glucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("highGlucoseValue", "highGlucoseValue", reader)
        1 -> lowGlucoseValue = glucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lowGlucoseValue", "lowGlucoseValue", reader)
        2 -> tooLowGlucoseValue = glucoseValueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tooLowGlucoseValue", "tooLowGlucoseValue", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched key was not consumed by selectName, so both skips are needed before the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any threshold still null was absent, and the first missing one in argument order throws.
    return AlarmThreshold(
        highGlucoseValue = highGlucoseValue ?: throw
            Util.missingProperty("highGlucoseValue", "highGlucoseValue", reader),
        lowGlucoseValue = lowGlucoseValue ?: throw
            Util.missingProperty("lowGlucoseValue", "lowGlucoseValue", reader),
        tooLowGlucoseValue = tooLowGlucoseValue ?: throw
            Util.missingProperty("tooLowGlucoseValue", "tooLowGlucoseValue", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlarmThreshold?) {
    // A null input is refused instead of producing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, so the output parses back through fromJson.
    writer.beginObject()
    writer.name("highGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.highGlucoseValue)
    writer.name("lowGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.lowGlucoseValue)
    writer.name("tooLowGlucoseValue")
    glucoseValueAdapter.toJson(writer, value_.tooLowGlucoseValue)
    writer.endObject()
  }
}
