/*
 * Maps GlucoseValue to and from a JSON object with the keys unit and value. unit must be present
 * and non-null, while value may be missing or null. Unknown keys are skipped, and toJson writes
 * unit before value.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GlucoseValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlucoseValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "unit")

  /**
   * javaObjectType asks for the boxed Float adapter, which reads a JSON null as null instead of
   * failing.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "value")

  /**
   * A capacity of 34 is 21 for the prefix, 12 for GlucoseValue and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GlucoseValue").append(')') }

  override fun fromJson(reader: JsonReader): GlucoseValue {
    var unit: String? = null
    var value: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        // There is no null check here, so {"unit":"mg/dL","value":null} gives a value of null.
        1 -> value = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GlucoseValue(
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: GlucoseValue?) {
    // This is the same null guard as in the other adapters. Wrap the adapter with nullSafe() to
    // allow null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.name("value")
    nullableFloatAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
