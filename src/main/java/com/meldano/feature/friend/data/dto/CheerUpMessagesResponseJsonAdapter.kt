/*
 * Converts between CheerUpMessagesResponse and a JSON object whose "messages" key holds an array
 * of strings. fromJson reads that array through a Moshi adapter for List<String> and skips every
 * other key. It rejects the object if "messages" is null or absent. toJson writes the list back
 * under the same key.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [CheerUpMessagesResponse].
 */
public class CheerUpMessagesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheerUpMessagesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  /**
   * Types.newParameterizedType builds the List<String> type, so Moshi supplies an adapter that
   * reads a whole JSON array of strings rather than a raw List.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "messages")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CheerUpMessagesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CheerUpMessagesResponse {
    var messages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messages = listOfStringAdapter.fromJson(reader)
          // {"messages": null} fails here. An empty array, {"messages": []}, is accepted and gives
          // an empty list.
          if (messages == null) {
            throw Util.unexpectedNull("messages", "messages", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached when the object closes without a "messages" key at all. For example, {} or {"other":
    // 1} fails at this point.
    if (messages == null) {
      throw Util.missingProperty("messages", "messages", reader)
    }
    return CheerUpMessagesResponse(
      messages = messages,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CheerUpMessagesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    listOfStringAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
