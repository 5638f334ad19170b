/*
 * Converts MealGlucose to and from JSON with Moshi, delegating each field to a per-type adapter
 * built once from the Moshi instance passed to the constructor. fromJson walks the object's keys,
 * maps each to an index through options, and stores the decoded value in a local that starts empty
 * or at the data class default. The MealGlucose is built only after endObject, once required
 * fields are checked. toJson writes all six properties in a fixed order.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MealGlucoseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MealGlucose>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "value", "min", "max",
      "color", "changeAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "unit")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "value")

  /**
   * Using the boxed Float type gives an adapter that accepts JSON null, unlike floatAdapter.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "min")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "changeAmount")

  override fun fromJson(reader: JsonReader): MealGlucose {
    var unit: String? = null
    var value_: Float? = null
    var min: Float? = null
    var max: Float? = null
    // color and changeAmount start at the data class defaults, so an absent key keeps the default
    // while an explicit null throws.
    var color: String = ""
    var changeAmount: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
            reader)
        1 -> value_ = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        // For min and max, both a missing key and a JSON null leave null.
        2 -> min = nullableFloatAdapter.fromJson(reader)
        3 -> max = nullableFloatAdapter.fromJson(reader)
        4 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        5 -> changeAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeAmount",
            "changeAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing unit or value key throws here rather than being defaulted.
    return MealGlucose(
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        min = min,
        max = max,
        color = color,
        changeAmount = changeAmount
    )
  }

  override fun toJson(writer: JsonWriter, value_: MealGlucose?) {
    // This adapter rejects a null object; nullSafe() wraps it to allow one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.name("value")
    floatAdapter.toJson(writer, value_.value)
    writer.name("min")
    nullableFloatAdapter.toJson(writer, value_.min)
    writer.name("max")
    nullableFloatAdapter.toJson(writer, value_.max)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("changeAmount")
    intAdapter.toJson(writer, value_.changeAmount)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MealGlucose").append(')')
 }
}
