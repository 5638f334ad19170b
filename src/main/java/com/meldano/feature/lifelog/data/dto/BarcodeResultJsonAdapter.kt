/*
 * Converts BarcodeResult to and from a JSON object keyed by food, and hands the nested value to
 * the Food adapter that Moshi supplies. Reading leaves food null when the key is absent and skips
 * unknown keys.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.shared_feature.lifelog.data.model.Food
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BarcodeResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BarcodeResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("food")

  private val nullableFoodAdapter: JsonAdapter<Food?> = moshi.adapter<Food?>(Food::class.java,
      emptySet(), "food")

  override fun fromJson(reader: JsonReader): BarcodeResult {
    var food: Food? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options (0 for food), or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> food = nullableFoodAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BarcodeResult(
        food = food
    )
  }

  override fun toJson(writer: JsonWriter, value_: BarcodeResult?) {
    if (value_ == null) {
      // This adapter refuses a null value, so callers wrap it with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food")
    nullableFoodAdapter.toJson(writer, value_.food)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BarcodeResult").append(')')
  }
}
