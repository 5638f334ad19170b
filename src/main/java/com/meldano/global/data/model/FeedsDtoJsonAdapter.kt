/*
 * Maps FeedsDto to a JSON object whose only key is "pghd", handing the nested value to the Pghd
 * adapter obtained from moshi. Other keys are skipped, so extra fields do not fail parsing, while
 * a missing or null "pghd" throws.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeedsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pghd")

  private val pghdAdapter: JsonAdapter<Pghd> = moshi.adapter(Pghd::class.java, emptySet(), "pghd")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): FeedsDto {
    var pghd: Pghd? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pghd = pghdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pghd", "pghd", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeedsDto(
        pghd = pghd ?: throw Util.missingProperty("pghd", "pghd", reader)
    )
  }

  /**
   * A null value is rejected outright, so a caller that needs to write null must wrap this
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: FeedsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pghd")
    pghdAdapter.toJson(writer, value_.pghd)
    writer.endObject()
  }

  /**
   * Capacity 30 matches the built name: 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FeedsDto").append(')')
    }
}
