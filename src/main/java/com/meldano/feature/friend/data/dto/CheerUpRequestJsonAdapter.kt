/*
 * Converts CheerUpRequest to and from a JSON object with one required string field, "message".
 * fromJson matches each name against the options table and keeps the last "message" value it sees.
 * It skips any other name. It builds the request only after the object is closed. toJson writes
 * the single field back.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheerUpRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheerUpRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): CheerUpRequest {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once with unexpectedNull. An absent key is only
          // reported after the whole object has been read.
          message = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("message", "message", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheerUpRequest(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheerUpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of the result: 21 characters for the prefix with its
   * parenthesis, 14 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CheerUpRequest").append(')')
  }
}
