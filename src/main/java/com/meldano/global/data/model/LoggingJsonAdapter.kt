/*
 * Converts Logging to and from a JSON object with two required string fields. fromJson matches
 * each key against a prebuilt options table, stores the value, skips unknown keys, and throws if
 * either field is null or missing. toJson writes both fields, always type first and then event.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JSON adapter used to serialize and deserialize [Logging].
 */
public class LoggingJsonAdapter(moshi: Moshi) : JsonAdapter<Logging>() {
  /**
   * The order here sets the indexes that fromJson branches on: 0 is type and 1 is event.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  public override fun fromJson(reader: JsonReader): Logging {
    var type: String? = null
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one. An explicit JSON null throws
      // at once instead of being stored.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
            "event", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field is found only here, after the whole object has been read.
    return Logging(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        event = event ?: throw Util.missingProperty("event", "event", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Logging?) {
    // Null is rejected here; wrapping the adapter with nullSafe lets null be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.endObject()
  }

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(Logging)", so the builder never grows.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Logging").append(')') }
}
