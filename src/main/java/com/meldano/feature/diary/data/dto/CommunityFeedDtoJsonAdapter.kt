/*
 * Converts CommunityFeedDto to and from JSON with Moshi's streaming reader and writer. Reading
 * walks the object's keys once, keeps the last state value seen and skips unknown keys. It fails
 * if state is null or absent. Writing always emits exactly one state field.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommunityFeedDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommunityFeedDto>() {
  /**
   * selectName returns index 0 for the state key and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

  override fun fromJson(reader: JsonReader): CommunityFeedDto {
    var state: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the state key never appeared, the local is still null, and that becomes a
    // missing-property error here.
    return CommunityFeedDto(
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommunityFeedDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CommunityFeedDto").append(')')
  }
}
