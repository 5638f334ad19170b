/*
 * Converts TargetValue to and from a JSON object with the keys veryHigh, high, lowTarget and low,
 * reusing one Int adapter for every field. Reading matches each key by index against a prebuilt
 * options table and keeps the values in nullable locals. The object is built only after the whole
 * JSON object is consumed, so key order in the input does not matter. Writing emits the four keys
 * in a fixed order.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetValueJsonAdapter(moshi: Moshi) : JsonAdapter<TargetValue>() {
  /**
   * selectName returns the position in this list, so the order here must stay aligned with the
   * branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("veryHigh", "high", "lowTarget",
      "low")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "veryHigh")

  override fun fromJson(reader: JsonReader): TargetValue {
    var veryHigh: Int? = null
    var high: Int? = null
    var lowTarget: Int? = null
    var low: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and a JSON null for a known
      // key throws unexpectedNull.
      when (reader.selectName(options)) {
        0 -> veryHigh = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("veryHigh", "veryHigh", reader)

        1 -> high = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("high", "high", reader)

        2 -> lowTarget = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("lowTarget", "lowTarget", reader)

        3 -> low = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("low", "low", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so extra
          // fields in the input do not cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared throws missingProperty here; for example,
    // {"veryHigh":1,"high":2,"low":3} fails on lowTarget.
    return TargetValue(
        veryHigh = veryHigh ?: throw Util.missingProperty("veryHigh", "veryHigh", reader),
        high = high ?: throw Util.missingProperty("high", "high", reader),
        lowTarget = lowTarget ?: throw Util.missingProperty("lowTarget", "lowTarget", reader),
        low = low ?: throw Util.missingProperty("low", "low", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TargetValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Produces, for example, {"veryHigh":1,"high":2,"lowTarget":3,"low":4}, with all four keys
    // always present.
    writer.beginObject()
    writer.name("veryHigh")
    intAdapter.toJson(writer, value_.veryHigh)
    writer.name("high")
    intAdapter.toJson(writer, value_.high)
    writer.name("lowTarget")
    intAdapter.toJson(writer, value_.lowTarget)
    writer.name("low")
    intAdapter.toJson(writer, value_.low)
    writer.endObject()
  }

  /**
   * The 33 only sets the initial capacity of the builder.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("TargetValue").append(')')
  }
}
